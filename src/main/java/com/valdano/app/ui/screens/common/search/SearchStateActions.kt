package com.valdano.app.ui.screens.common.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** State setters of the search screen selected by [index]; the last case creates a text state from [state]. */
class SearchStateActions(val state: Any, val index: Int) : () -> Any {
    /**
     * Each cast checks only that [state] is a MutableState; the value type is erased, so a wrong
     * index/state pairing shows up only when the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (index) {
            0 -> (state as MutableState<Any?>).value = SearchFilterKind.SORT
            1 -> (state as MutableState<Any?>).value = SearchFilterKind.JOB_TYPE
            2 -> (state as MutableState<Any?>).value = SearchFilterKind.INDUSTRY
            3 -> (state as MutableState<Any?>).value = true
            // Writing null requires the state's value type to be nullable.
            4 -> (state as MutableState<Any?>).value = null
            5 -> (state as MutableState<Any?>).value = false
            6 -> (state as MutableState<Any?>).value = false
            else -> return mutableStateOf(state as String)
        }
        // Every setter branch returns Unit; only the fallback returns a new state, and it needs
        // [state] to be a String.
        return Unit
    }
}
