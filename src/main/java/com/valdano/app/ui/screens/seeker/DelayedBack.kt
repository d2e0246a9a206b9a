package com.valdano.app.ui.screens.seeker

import kotlinx.coroutines.delay

/** 延迟 1500ms 后执行 back，用于实名认证成功后的返回跳转 */
internal suspend fun delayedBack(back: () -> Unit) {
    // Suspends instead of blocking, so cancelling the caller's scope skips back().
    delay(1500)
    back()
}
