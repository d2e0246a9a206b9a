package com.valdano.app.ui.screens.settings

/**
 * WeChat binding status. The defaults describe an unbound account with no nickname.
 */
internal data class WechatBinding(
    val bound: Boolean = false,
    val nickname: String? = null,
)
