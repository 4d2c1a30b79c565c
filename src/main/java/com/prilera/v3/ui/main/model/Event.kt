package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * An app event, with where and when it happened; latitude and longitude are empty when unknown.
 */
data class Event(
    val access_token: String,
    val project_ref: String,
    val latitude: String,
    val longitude: String,
    val device_type: String,
    val event_name: String,
    val datetime_event: String
) : Serializable
