package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * Where the user's profile picture is served; an empty url means none.
 */
data class ProfilePicResponseModel(val url: String) : Serializable
