/*
 * Response body whose message and two token fields are all nullable and default to null.
 */
package com.valdano.app.ui.screens.auth

internal data class PasswordResetResponse(
    val message: String? = null,
    val accessToken: String? = null,
    val refreshToken: String? = null
)
