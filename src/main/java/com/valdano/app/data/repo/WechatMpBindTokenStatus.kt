package com.valdano.app.data.repo

/** 按 token 查询的绑定状态 */
data class WechatMpBindTokenStatus(
    val bound: Boolean = false,
)
