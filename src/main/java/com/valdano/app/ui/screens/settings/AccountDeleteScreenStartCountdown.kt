/*
 * Lowers the shared counter by one each second until it reaches zero. If the counter is already
 * zero or below, it returns immediately.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun startCountdown(countdown: MutableState<Int>) {
    while (countdown.value > 0) {
        delay(1000)
        countdown.value -= 1
    }
}
