package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * Carries only the access token of the user whose ID status is asked for.
 */
data class CheckIDStatusRequestModel(val access_token: String) : Serializable
