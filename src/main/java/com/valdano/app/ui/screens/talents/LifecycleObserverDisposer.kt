/*
 * Gives a Compose DisposableEffect a result that unregisters one lifecycle observer from its owner
 * when the effect is disposed.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** DisposableEffect 的 onDispose 结果：移除生命周期观察者。 */
class LifecycleObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    /**
     * Only this observer is removed, and any other observers on the same lifecycle stay
     * registered.
     */
    override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
}
