/*
 * Callback that drops the current focus and then calls onQuickFill.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.ui.focus.FocusManager

/** 先清除焦点，再触发回调。 */
class ClearFocusThenAction(
    private val focusManager: FocusManager,
    private val onQuickFill: () -> Unit,
    private val sel: Int,
) : () -> Unit {
    override fun invoke() {
        // Every value of sel, including any outside 0 and 1, runs the same two steps, clearing
        // focus first so that onQuickFill runs with no field focused.
        when (sel) {
            0 -> {
                focusManager.clearFocus()
                onQuickFill()
            }
            1 -> {
                focusManager.clearFocus()
                onQuickFill()
            }
            else -> {
                focusManager.clearFocus()
                onQuickFill()
            }
        }
    }

}
