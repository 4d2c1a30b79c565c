/*
 * Holds a user's profile as fourteen non-null string fields, and implementing Serializable lets
 * instances go through Java object serialization.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class UserProfileResponseModel (
    val username: String,
    val email : String,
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
    val mpn : String
) : Serializable
