package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * A battery report: level is the percentage as text, state the charging state as text.
 */
data class BatteryStatus(
    val access_token: String,
    val project_ref: String,
    val level: String,
    val state: String
) : Serializable
