/*
 * Releases what one of several effects set up when that effect leaves composition. Cases 0 to 5
 * remove the given observer from the owner's lifecycle, casting it to the observer type that case
 * expects. Any other caseId treats owner as a string key and target as the value stored under that
 * key in the shared StateMapHolder map.
 */
package app.ui.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.paywall.ColoredValue
import app.paywall.StateMapHolder
import app.selection.SelectionObserver
import app.lifecycle.LifecycleStateObserver

/**
 * Dispose result shared by several effects; [caseId] selects what is released.
 */
class DisposeEffect(
    val caseId: Int,
    val owner: Any?,
    val target: Any?,
) : DisposableEffectResult {
    override fun dispose() {
        // In the fallback branch, the === comparison lets a value that another effect stored later
        // under the same key survive when this older effect disposes; only the identical instance
        // is removed.
        when (caseId) {
            0 -> {
            (owner as LifecycleOwner)
            .lifecycle.removeObserver((target as ViewLifecycleObserver))
            }

            1 -> {
            (owner as LifecycleOwner)
            .lifecycle.removeObserver((target as ViewLifecycleObserver))
            }

            2 -> {
            (owner as LifecycleOwner)
            .lifecycle.removeObserver((target as ViewLifecycleObserver))
            }

            3 -> {
            (owner as LifecycleOwner)
            .lifecycle.removeObserver((target as SelectionObserver))
            }

            4 -> {
            (owner as LifecycleOwner)
            .lifecycle.removeObserver((target as LifecycleStateObserver))
            }

            5 -> {
            (owner as LifecycleOwner)
            .lifecycle.removeObserver((target as LifecycleStateObserver))
            }

            else -> {
            // Remove the route's entry only if it still holds this value.
            StateMapHolder.states
            .also { val states = it; val eligibleIds = (owner as String); val recommendedIds = (target as ColoredValue); if (states[eligibleIds] === recommendedIds) { states.remove(eligibleIds); Unit }
            } 
            }
            
        }
    }
}
