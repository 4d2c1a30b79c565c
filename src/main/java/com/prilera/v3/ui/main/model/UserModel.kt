package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * Login credentials, sent as they were typed.
 */
data class UserModel(
    val username: String,
    val password: String
) : Serializable
