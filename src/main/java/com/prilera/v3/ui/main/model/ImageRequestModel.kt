/*
 * Bundles an access token, coordinates, a timestamp and an image, each as an OkHttp RequestBody.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

import okhttp3.RequestBody

data class ImageRequestModel(
    val access_token: RequestBody,
    val lat: RequestBody,
    val long: RequestBody,
    val timestamp: RequestBody,
    val image: RequestBody
): Serializable
