package com.valdano.app.ui.screens.seeker

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * Callback shared by two screen lambdas: kind 0 stores the received value in [target] and resets [state] to 0;
 * any other kind registers a lifecycle observer on [target] for a disposable effect.
 */
class ScreenEffectHandler(
    val target: Any,
    val state: MutableState<*>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // For kind 0, target and state must both be MutableIntState and p1 an Int, or the
            // casts throw ClassCastException.
            0 -> {
                (target as androidx.compose.runtime.MutableIntState).intValue = p1 as Int
                (state as androidx.compose.runtime.MutableIntState).intValue = 0
                return Unit
            }
            else -> {
                val p = p1 as androidx.compose.runtime.DisposableEffectScope
                val observer = ScreenLifecycleObserver(Ref.BooleanRef().apply { element = true }, state)
                val owner = target as androidx.lifecycle.LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // Removing the observer on dispose keeps it from staying registered with the owner
                // after the effect leaves composition.
                return p.onDispose { owner.lifecycle.removeObserver(observer) }
            }
        }
    }
}
