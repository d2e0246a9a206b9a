/*
 * Pairs a state holder and a callback, and the constructor's argument order fixes the mode, so the
 * two constructors must stay distinguishable by parameter order. invoke casts its argument and
 * both fields unchecked, so a wrong type fails with ClassCastException at call time.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.valdano.app.ui.screens.common.gig.GigScreenLambda
import java.time.LocalDate

/**
 * Shared handler with two modes: mode 0 reports a picked date as text and closes the picker,
 * mode 1 fills a LazyColumn with the resumes held in [state].
 */
class ResumeDateAndListHandler : (Any?) -> Unit {
    private val mode: Int
    private val state: MutableState<*>
    private val callback: Function1<*, *>

    constructor(state: MutableState<*>, callback: Function1<*, *>) {
        mode = 1
        this.state = state
        this.callback = callback
    }

    constructor(callback: Function1<*, *>, state: MutableState<*>) {
        mode = 0
        this.callback = callback
        this.state = state
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // Mode 0 expects a LocalDate; its toString text reaches the callback before the
                // picker flag becomes false.
                val date = arg as LocalDate
                (callback as (String) -> Unit)(date.toString())
                (state as MutableState<Boolean>).value = false
            }
            else -> {
                val scope = arg as LazyListScope
                val items = state.value as List<Any?>
                val onSelected = callback as (Any?) -> Unit
                // Item keys come from GigScreenLambda(28) applied to each resume.
                scope.items(items, key = { GigScreenLambda(28)(it) as Any }) { resume ->
                    ResumeListItem(resume, onSelected)
                }
            }
        }
    }
}
