package com.prilera.v3.ui.main.model

import java.io.Serializable

/**
 * One country of the list the spinners show, by name.
 */
data class CountryResponseModel(val name: String) : Serializable
