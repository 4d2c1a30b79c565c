/*
 * Describes one project with string reference, title, location and session start time, plus an Int
 * active field, and is Serializable.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class UserProjectResponseModel (
    val project_ref: String,
    val project_title: String,
    val address1: String,
    val locality: String,
    val region: String,
    val country: String,
    val session_starttime: String,
    val active: Int
) : Serializable
