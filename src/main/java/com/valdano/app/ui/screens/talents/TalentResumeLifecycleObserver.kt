/*
 * Uses a shared BooleanRef as a flag across lifecycle events: ON_PAUSE sets it, and the next
 * ON_RESUME clears it and, if userId is not null, increments refreshCounter. The first resume
 * without a preceding pause therefore causes no refresh.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

/** Bumps [refreshCounter] when the screen resumes after having been paused. */
class TalentResumeLifecycleObserver(
    @JvmField val hasBeenPaused: Ref.BooleanRef,
    @JvmField val userId: Int?,
    @JvmField val refreshCounter: MutableState<Int>,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> hasBeenPaused.element = true
            Lifecycle.Event.ON_RESUME -> {
                if (hasBeenPaused.element) {
                    // The flag is cleared even when userId is null, so a later refresh needs a
                    // fresh pause.
                    hasBeenPaused.element = false
                    if (userId != null) {
                        refreshCounter.value = refreshCounter.value + 1
                    }
                }
            }
            else -> Unit
        }
    }
}
