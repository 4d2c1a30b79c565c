/*
 * Carries an access token, a password and every profile field of UserProfileResponseModel except
 * username, all as non-null strings.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class UserProfileUpdateRequestModel (
    val access_token: String,
    val email: String,
    val title: String,
    val firstname: String,
    val lastname: String,
    val organisation: String,
    val jobtitle: String,
    val address1 : String,
    val address2 : String,
    val locality : String,
    val region : String,
    val postcode : String,
    val country : String,
    val mpn : String,
    val password: String
) : Serializable
