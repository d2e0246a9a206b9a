/*
 * Cleanup result for a lifecycle DisposableEffect: when the effect leaves composition or restarts,
 * dispose removes the observer so it stops getting lifecycle events.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BoostOrderResumeDisposable(
    val lifecycleOwner: LifecycleOwner,
    val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
