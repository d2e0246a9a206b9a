package com.valdano.app.ui.screens.settings

/**
 * 弹窗的标题、内容、按钮文字与确认回调。
 */
internal data class BlockDialogState(
    val title: String,
    val content: String,
    val confirmText: String,
    val cancelText: String? = null,
    val onConfirm: () -> Unit
)
