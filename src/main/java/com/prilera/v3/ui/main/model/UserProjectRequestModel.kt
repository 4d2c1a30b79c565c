/*
 * Wraps a single non-null access token string.
 */
package com.prilera.v3.ui.main.model

data class UserProjectRequestModel (
        val access_token: String
)
