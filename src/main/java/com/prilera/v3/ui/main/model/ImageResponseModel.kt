/*
 * Holds a success value and a description, both kept as strings.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class ImageResponseModel (
    val success: String,
    val description: String
) : Serializable
