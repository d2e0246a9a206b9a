package com.valdano.app.data.repo

/** 公众号绑定二维码信息 */
data class WechatMpBindQrcode(
    val token: String = "",
    val qrcodeUrl: String = "",
    val expiresIn: Int = 86400,
)
