/*
 * Serializable holder for token response fields.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * Only refresh_token can be reassigned after construction.
 */
data class UserResponseModel(
    val access_token: String,
    val expires_in: Int,
    val token_type: String,
    val scope: String,
    var refresh_token: String
) : Serializable
