package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** 倒计时：每秒减一，直到归零 */
private suspend fun startCountdown(
    countdown: MutableState<Int>
) {
    // A start of zero or less returns at once; each step waits first.
    while (countdown.value > 0) {
        delay(1000L)
        countdown.value = countdown.value - 1
    }
}
