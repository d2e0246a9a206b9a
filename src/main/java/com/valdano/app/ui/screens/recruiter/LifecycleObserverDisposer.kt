/*
 * Serves as a Compose DisposableEffect result that removes the given observer from the owner's
 * lifecycle when the effect is disposed.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
