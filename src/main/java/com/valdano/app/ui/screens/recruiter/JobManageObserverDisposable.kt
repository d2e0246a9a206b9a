/*
 * Disposal result that detaches a lifecycle observer from its owner when disposed.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class JobManageObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: androidx.lifecycle.LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Reads the owner's lifecycle at dispose time and removes the exact observer instance given to
     * the constructor.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
