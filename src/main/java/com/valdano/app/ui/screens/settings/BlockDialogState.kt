package com.valdano.app.ui.screens.settings

/**
 * 弹窗的标题、内容、按钮文字与确认回调。
 */
internal data class BlockDialogState(
    val title: String,
    val message: String,
    val primary: String,
    val secondary: String? = null,
    val onPrimary: () -> Unit
)
