package com.valdano.app.data.model

/** 切换身份的响应 */
data class RoleSwitchResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null
)
