/*
 * Produces the initial value for a kind: a new MutableState holding an empty string, false, a null
 * URI or value, an empty list or "approved", or Unit for the kinds that need no state.
 */
package com.valdano.app.ui.screens.recruiter

import android.net.Uri
import androidx.compose.runtime.mutableStateOf

internal class DefaultStateFactory(val kind: Int) : () -> Any {
    /**
     * Each invoke creates a new state object, so separate calls never share a holder even when two
     * kinds have equal starting values.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> Unit
            1 -> mutableStateOf("")
            2 -> mutableStateOf("")
            3 -> mutableStateOf<Any?>(null)
            4 -> mutableStateOf(false)
            5 -> mutableStateOf<Uri?>(null)
            6 -> mutableStateOf<Uri?>(null)
            7 -> mutableStateOf("")
            8 -> mutableStateOf<Uri?>(null)
            9 -> mutableStateOf<Uri?>(null)
            10 -> mutableStateOf<Uri?>(null)
            11 -> mutableStateOf("")
            12 -> mutableStateOf("")
            13 -> mutableStateOf("")
            14 -> mutableStateOf("")
            15 -> Unit
            16 -> mutableStateOf("")
            17 -> mutableStateOf("")
            18 -> mutableStateOf("")
            19 -> mutableStateOf(false)
            20 -> mutableStateOf(false)
            21 -> mutableStateOf(emptyList<Any>())
            22 -> mutableStateOf<Uri?>(null)
            23 -> mutableStateOf("")
            24 -> Unit
            25 -> Unit
            26 -> Unit
            27 -> Unit
            // Kind 28 is the only one that starts with a non-empty string; any kind above 28 or
            // below 0 falls through to an empty string state.
            28 -> mutableStateOf("approved")
            else -> mutableStateOf("")
        }
    }
}
