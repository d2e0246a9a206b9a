/*
 * Pairs a lifecycle owner with an observer, so that when the DisposableEffect leaves composition
 * the observer is removed from that owner's lifecycle and gets no further events.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver

class LifecycleObserverDisposeResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
