/*
 * Packs four one-argument callbacks into one class chosen by mode. Mode 0 adds the current list of
 * address location items to a LazyListScope, and mode 1 sets a new period and resets two states
 * and two counters. Mode 2 applies a period change directly only when both counts are zero or
 * less, and otherwise keeps it as pending. The remaining mode registers a lifecycle observer from
 * a DisposableEffectScope and returns a handle for disposal. The public constructors fix the mode
 * and place the inputs into the shared fields.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

class ModeBasedInvoker : (Any?) -> Any? {

    /**
     * Set by the constructor used: the first public constructor gives 0, the next 1, the lifecycle
     * one 3 and the callback one 2.
     */
    val mode: Int

    val primaryState: MutableState<*>
    val secondaryState: MutableState<*>
    val tertiaryState: MutableState<*>
    /**
     * Holds the MutableIntState, the callback or the CoroutineScope, depending on mode.
     */
    val extraA: Any?
    val extraB: Any?

    constructor(
        extraA: MutableIntState,
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraB: MutableState<*>,
    ) : this(0, primaryState, secondaryState, tertiaryState, extraA, extraB)

    constructor(
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraA: MutableIntState,
        extraB: MutableIntState,
    ) : this(1, primaryState, secondaryState, tertiaryState, extraA, extraB)

    constructor(
        lifecycleOwner: LifecycleOwner,
        scope: CoroutineScope,
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
    ) : this(3, primaryState, secondaryState, tertiaryState, scope, lifecycleOwner)

    constructor(
        callback: (String) -> Unit,
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraB: MutableState<*>,
    ) : this(2, primaryState, secondaryState, tertiaryState, callback, extraB)

    private constructor(
        mode: Int,
        primaryState: MutableState<*>,
        secondaryState: MutableState<*>,
        tertiaryState: MutableState<*>,
        extraA: Any?,
        extraB: Any?,
    ) {
        this.mode = mode
        this.primaryState = primaryState
        this.secondaryState = secondaryState
        this.tertiaryState = tertiaryState
        this.extraA = extraA
        this.extraB = extraB
    }

    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                // Mode 0 expects a LazyListScope; the list is read once, so the count, content
                // type and content all use the same snapshot.
                val scope = o as LazyListScope
                @Suppress("UNCHECKED_CAST")
                (primaryState as MutableState<List<Any?>>).let {
                    val items = it.value
                    scope.items(
                        count = items.size,
                        key = null,
                        contentType = JobAddressLocationItemContentType(items),
                        itemContent =
                            composableLambdaInstance(
                                -1091073711,
                                true,
                                JobAddressLocationItemContent(
                                    items,
                                    secondaryState,
                                    tertiaryState,
                                    extraB as MutableState<*>,
                                    extraA as MutableIntState,
                                ),
                            ),
                    )
                }
            }
            1 -> {
                // Switching the period clears both dependent states and zeroes both counters; for
                // example, week to month leaves both counters at 0.
                val period = o as String
                (primaryState as MutableState<String>).value = period
                (secondaryState as MutableState<Any?>).value = null
                (tertiaryState as MutableState<Any?>).value = null
                (extraA as MutableIntState).intValue = 0
                (extraB as MutableIntState).intValue = 0
            }
            2 -> {
                val period = o as String
                // Choosing the period already held does nothing.
                if (period != (primaryState.value as String?)) {
                    // Null counts as 0: period month with counts null and 0 calls the callback,
                    // while a count of 2 stores month in extraB instead.
                    if (((secondaryState as MutableState<Int?>).value ?: 0) <= 0 &&
                        ((tertiaryState as MutableState<Int?>).value ?: 0) <= 0
                    ) {
                        (extraA as (String) -> Unit).invoke(period)
                    } else {
                        (extraB as MutableState<String?>).value = period
                    }
                }
            }
            else -> {
                // This mode runs as a DisposableEffect body and must return its dispose handle.
                o as DisposableEffectScope
                val observer =
                    ScopedLifecycleObserver(
                        extraA as CoroutineScope,
                        primaryState,
                        secondaryState,
                        tertiaryState,
                    )
                val owner = extraB as LifecycleOwner
                owner.lifecycle.addObserver(observer)
                // The returned SwitchCompanyDisposeHandle gets the same owner and observer that
                // were registered here.
                return SwitchCompanyDisposeHandle(owner, observer)
            }
        }
        // Modes 0 to 2 return Unit; only the lifecycle mode returns something else.
        return Unit
    }
}
