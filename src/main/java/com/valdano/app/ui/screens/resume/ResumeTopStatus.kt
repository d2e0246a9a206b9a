package com.valdano.app.ui.screens.resume

/**
 * 置顶状态
 */
internal data class ResumeTopStatus(
    val isTop: Boolean = false,
    val remainingSeconds: Int = 0,
)
