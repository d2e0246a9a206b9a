/*
 * Clears focus through the held FocusManager when called as a no-argument callback; every branch
 * of the mode switch, the else branch included, makes the same single call, so the mode value
 * never changes what happens.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.ui.focus.FocusManager

class FocusClearAction(
    val focusManager: FocusManager,
    val mode: Int,
) : () -> Unit {

    override fun invoke() =
        when (mode) {
            0 -> {
                focusManager.clearFocus()
            }
            1 -> focusManager.clearFocus()
            2 -> {
                focusManager.clearFocus()
            }
            3 -> {
                focusManager.clearFocus()
            }
            4 -> focusManager.clearFocus()
            5 -> {
                focusManager.clearFocus()
            }
            6 -> {
                focusManager.clearFocus()
            }
            else -> {
                focusManager.clearFocus()
            }
        }
}
