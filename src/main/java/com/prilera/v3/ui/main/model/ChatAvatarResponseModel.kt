package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * A chat member's username and the URL of their avatar image.
 */
data class ChatAvatarResponseModel(
    val username: String,
    val avatar: String
) : Serializable
