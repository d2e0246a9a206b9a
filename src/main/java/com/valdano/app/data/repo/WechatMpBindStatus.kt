package com.valdano.app.data.repo

/** 启用与绑定状态 */
data class WechatMpBindStatus(
    val enabled: Boolean = false,
    val bound: Boolean = false,
)
