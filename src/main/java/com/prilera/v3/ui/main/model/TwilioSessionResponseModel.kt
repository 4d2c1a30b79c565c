/*
 * Holds roomname, manager, chatchannel and token, each kept as a string.
 */
package com.prilera.v3.ui.main.model

import java.io.Serializable

data class TwilioSessionResponseModel(
    val roomname: String,
    val manager: String,
    val chatchannel: String,
    val token: String
):Serializable
