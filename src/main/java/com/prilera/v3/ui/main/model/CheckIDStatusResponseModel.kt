package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * id_recieved is 1 once an ID image has been received.
 */
data class CheckIDStatusResponseModel(val id_recieved: Int) : Serializable
