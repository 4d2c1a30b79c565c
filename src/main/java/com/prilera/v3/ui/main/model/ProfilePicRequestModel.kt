/*
 * Wraps one access token string as a serializable request value.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class ProfilePicRequestModel(val access_token: String) : Serializable
