/*
 * Cleanup hook for a DisposableEffect: when disposed, it cancels the stored countdown job, if
 * there is one.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal class CountdownJobDisposer(
    private val countdownJob: MutableState<Job?>,
) : DisposableEffectResult {
    override fun dispose() {
        countdownJob.value?.cancel()
    }
}
