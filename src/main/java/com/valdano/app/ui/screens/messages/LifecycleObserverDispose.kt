/*
 * A disposal result that removes the given observer from the chat lifecycle owner when its
 * DisposableEffect leaves composition.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDispose(
    private val chatLifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        chatLifecycleOwner.lifecycle.removeObserver(observer)
    }
}
