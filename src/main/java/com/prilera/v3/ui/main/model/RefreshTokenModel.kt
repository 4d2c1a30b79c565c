/*
 * Carries one refresh token string; the class does not implement Serializable.
 */
package com.prilera.v3.ui.main.model

data class RefreshTokenModel(val refresh_token: String)
