/*
 * Click action: kind 0 passes value unchanged to the callback, and any other kind passes its
 * toggle, so "present" becomes empty and anything else becomes "present".
 */
package com.valdano.app.ui.screens.resume

class PresentOrValueAction(
    private val kind: Int,
    private val value: String,
    private val callback: (String) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> callback.invoke(value)
            // Toggle between "present" and an empty value
            1 -> callback.invoke(if (value == "present") "" else "present")
            else -> callback.invoke(if (value == "present") "" else "present")
        }
    }
}
