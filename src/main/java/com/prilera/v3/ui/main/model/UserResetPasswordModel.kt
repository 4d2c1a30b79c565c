package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * Model to Reset password
 * [User Name]
 * [Email Address]
 */
data class UserResetPasswordModel(val username: String, val email: String) : Serializable
