/*
 * A single callable whose kind picks one of three effects. Kind 0 registers a resume-refresh
 * lifecycle observer inside a disposable effect. Kind 1 routes picked URIs by the slot name held
 * in valueState. Any other kind recomputes an index when a version number changes. The primary,
 * secondary and tertiary slots are cast to different types for each kind, so a caller that passes
 * the wrong types gets a ClassCastException from invoke.
 */
package com.valdano.app.ui.screens.recruiter

import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class RecruiterEffectLambda(
    private val kind: Int,
    private val valueState: MutableState<Any?>,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? =
        when (kind) {
            0 -> {
                val pausedFlag = Ref.BooleanRef()
                val observer =
                    ResumeRefreshObserver(
                        pausedFlag,
                        secondary as DirectCallReturnCache,
                        tertiary as InboundCallsState,
                        valueState as MutableState<Boolean>,
                    )
                val lifecycleOwner = primary as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                val scope = arg as DisposableEffectScope
                // The observer is removed when the effect is disposed, and the result of onDispose
                // is what invoke returns for kind 0.
                scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            1 -> {
                val uris = arg as List<Uri>
                val slot = valueState.value as String?
                valueState.value = null
                if (slot == "logo") {
                    uris.firstOrNull()?.let { (primary as kotlin.jvm.functions.Function1<Any?, Unit>).invoke(it) }
                } else if (slot == "cert") {
                    (secondary as kotlin.jvm.functions.Function1<Any?, Unit>).invoke(uris)
                } else {
                    (tertiary as kotlin.jvm.functions.Function1<Any?, Unit>).invoke(uris)
                }
                Unit
            }
            else -> {
                val versionValue = arg as Int
                val lastVersion = secondary as MutableIntState
                if (versionValue != lastVersion.intValue) {
                    lastVersion.intValue = versionValue
                    val starts = primary as List<Int>
                    val boundaries = tertiary as List<Int>
                    val safe = versionValue
                    // This picks the first start greater than boundaries[versionValue]. For
                    // example, starts [0, 5, 9] with a boundary of 4 gives 1. If nothing matches,
                    // the index falls back to 0. versionValue must be a valid index into
                    // boundaries.
                    var idx = starts.indexOfFirst { it > boundaries[safe] }
                    if (idx < 0) idx = 0
                    (valueState as MutableIntState).intValue = idx
                }
                Unit
            }
        }
}
