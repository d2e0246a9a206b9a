/*
 * Returns an initial value picked by an integer mode. Mode 0 gives a state holding an empty
 * string, mode 1 a state holding null, and mode 2 shows a short toast and returns Unit. Any other
 * mode returns Unit.
 */
package com.valdano.app.ui.screens.recruiter

import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import com.valdano.app.ValdanoApp

class RecruiterStateInitializer(private val mode: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (mode) {
            0 -> mutableStateOf("")
            1 -> mutableStateOf<Any?>(null)
            2 -> {
                // Any failure from showing the toast is caught and dropped.
                runCatching {
                    Toast.makeText(ValdanoApp.instance, "已切到求职模式", Toast.LENGTH_SHORT).show()
                }
                Unit
            }
            else -> Unit
        }
    }
}
