package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * Model to Register User Data
 */
data class UserRegisterModel(
    val username: String,
    val email: String,
    val title: String,
    val firstname: String,
    val lastname: String,
    val organisation: String,
    val jobtitle: String,
    val address1: String,
    val address2: String,
    val locality: String,
    val region: String,
    val postcode: String,
    val country: String,
    val mpn: String,
    val password_1: String,
    val password_2: String

) : Serializable
