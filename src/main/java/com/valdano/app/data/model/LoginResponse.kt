/*
 * Carries login tokens; only accessToken is required, while refreshToken and user default to null.
 */
package com.valdano.app.data.model

data class LoginResponse(
    val accessToken: String,
    val refreshToken: String? = null,
    val user: User? = null
)
