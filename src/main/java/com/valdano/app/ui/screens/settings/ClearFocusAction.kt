package com.valdano.app.ui.screens.settings

import androidx.compose.ui.focus.FocusManager

/**
 * Wraps focusManager.clearFocus as a callback that takes no arguments.
 */
class ClearFocusAction(private val focusManager: FocusManager, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // Every mode clears the focus the same way.
        focusManager.clearFocus()
    }
}
