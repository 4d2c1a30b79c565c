package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * Asks for the avatars of the chat's members, the manager named by username.
 */
data class ChatAvatarRequestModel(
    val access_token: String,
    val username: String
) : Serializable
