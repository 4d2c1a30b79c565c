/*
 * Holds a success string and a description, the same shape as ImageResponseModel.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class SuccessResponseModel(
    val success: String,
    val description: String
):Serializable
