/*
 * Writes a message into a shared toast state, where the screen reading it can show it.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

class ToastSetter(private val toast: MutableState<String?>) : (String) -> Unit {
    override fun invoke(p1: String) {
        toast.value = p1
    }
}
