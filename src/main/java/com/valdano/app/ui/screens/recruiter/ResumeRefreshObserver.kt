/*
 * Observes the lifecycle and remembers a pause. On the next resume it clears the cache's opened
 * resume id, but only if enabledState is true and either cached items or inbound calls exist. The
 * paused flag is a shared Ref, so the creating effect and this observer read one value.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class ResumeRefreshObserver(
    private val pausedFlag: Ref.BooleanRef,
    private val cache: DirectCallReturnCache,
    private val inboundCallsState: InboundCallsState,
    private val enabledState: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> pausedFlag.element = true
            // 暂停后再次恢复时，若仍有通话记录则交由缓存处理
            Lifecycle.Event.ON_RESUME ->
                if (pausedFlag.element) {
                    // Because the flag is reset first, only the first resume after each pause can
                    // act.
                    pausedFlag.element = false
                    if (enabledState.value &&
                        (cache.items.isNotEmpty() || inboundCallsState.inbound.calls().isNotEmpty())
                    ) {
                        cache.clearOpenedResumeId()
                    }
                }
            else -> Unit
        }
    }
}
