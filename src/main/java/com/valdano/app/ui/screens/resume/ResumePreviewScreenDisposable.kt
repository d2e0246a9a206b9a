/*
 * Serves as a DisposableEffect result: on dispose, it removes the held observer from the owner's
 * lifecycle, so the observer stops receiving lifecycle events.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class ResumePreviewScreenDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
