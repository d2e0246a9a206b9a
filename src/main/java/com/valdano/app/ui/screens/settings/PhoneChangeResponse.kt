package com.valdano.app.ui.screens.settings

/** PUT /users/phone：更换手机号后下发的新凭证。 */
data class PhoneChangeResponse(
    val accessToken: String,
    val refreshToken: String? = null,
)
