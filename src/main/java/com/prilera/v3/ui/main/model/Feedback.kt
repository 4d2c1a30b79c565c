package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * The rating given after a session, with the device it came from and when it was sent.
 */
data class Feedback(
    val access_token: String,
    val project_ref: String,
    val rating: String,
    val device_name: String,
    val device_model: String,
    val comments: String,
    val submission_time: String
) : Serializable
