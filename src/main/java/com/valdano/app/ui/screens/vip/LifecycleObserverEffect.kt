/*
 * When run as a disposable effect body, this adds a PropMallLifecycleObserver to the owner's
 * lifecycle and removes that same observer when the effect is disposed.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    private val pageState: PropMallPageState,
    private val actions: PropMallActions,
    private val tabState: State<*>,
) : (DisposableEffectScope) -> Any? {
    override fun invoke(effectScope: DisposableEffectScope): Any? {
        val lifecycle = owner.lifecycle
        val observer = PropMallLifecycleObserver(pageState, actions, tabState, 3)

        lifecycle.addObserver(observer)
        // The onDispose result must be returned so Compose can remove the observer when the effect
        // leaves composition or restarts.
        return effectScope.onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}
