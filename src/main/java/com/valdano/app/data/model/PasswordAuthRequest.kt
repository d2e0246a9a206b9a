package com.valdano.app.data.model

/** 密码登录请求体 */
data class PasswordAuthRequest(
    val phone: String,
    val password: String
)
