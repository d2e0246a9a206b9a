/*
 * Builds the first value of each remembered search-screen slot, chosen by index. The values are
 * string, boolean and int holders, and any unlisted index falls back to an int starting at zero.
 */
package com.valdano.app.ui.screens.common.search

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/** Initial values for the search screen's remembered state, selected by [index]. */
class SearchStateFactory(val index: Int) : () -> Any {
    override fun invoke(): Any = when (index) {
        3 -> mutableStateOf("comprehensive")
        2 -> mutableStateOf(false)
        1 -> mutableIntStateOf(0)
        // Index 0 yields Unit rather than a state holder.
        0 -> Unit
        4 -> mutableStateOf("")
        5 -> mutableStateOf("")
        6 -> mutableIntStateOf(0)
        7 -> mutableIntStateOf(0)
        else -> mutableIntStateOf(0)
    }
}
