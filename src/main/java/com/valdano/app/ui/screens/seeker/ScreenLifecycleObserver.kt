package com.valdano.app.ui.screens.seeker

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

/**
 * Bumps the reload key [state] (a MutableIntState) each time the screen resumes, except the first
 * resume, which [isFirstResume] marks: the screen loads on its own when it first opens.
 */
class ScreenLifecycleObserver(
    private val isFirstResume: Ref.BooleanRef,
    private val state: MutableState<*>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME) return
        if (isFirstResume.element) {
            isFirstResume.element = false
        } else {
            (state as MutableIntState).intValue += 1
        }
    }
}
