/*
 * Wraps one access token string, the same shape as ProfilePicRequestModel.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class UserProfileRequestModel (val access_token: String): Serializable
