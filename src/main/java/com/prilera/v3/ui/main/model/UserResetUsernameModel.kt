package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * The address a forgotten username is sent to.
 */
data class UserResetUsernameModel(val email: String) : Serializable
