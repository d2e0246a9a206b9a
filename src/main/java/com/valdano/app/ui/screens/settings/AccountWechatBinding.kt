package com.valdano.app.ui.screens.settings

/**
 * 微信绑定状态与绑定的昵称。
 */
internal data class AccountWechatBinding(
    val bound: Boolean = false,
    val nickname: String? = null
)
