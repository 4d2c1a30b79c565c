/*
 * Pairs project_ref with an access token as one plain, non-serializable value.
 */
package com.prilera.v3.ui.main.model

data class TwilioSessionRequestModel(
    val project_ref: String,
    val access_token: String
)
