/*
 * Creates a new mutable state from a string: kind 0 holds "super_top" or "top", and any other kind
 * holds a PropMallTab.
 */
package com.valdano.app.ui.screens.vip

import androidx.compose.runtime.mutableStateOf

internal class InitialStateFactory(
    private val initialValue: String,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any = when (kind) {
        0 -> mutableStateOf(if (initialValue == "super_top") "super_top" else "top")
        else -> mutableStateOf(if (initialValue == "mine") PropMallTab.MINE else PropMallTab.MALL)
    }
}
