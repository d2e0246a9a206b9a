/*
 * Stores a form value into one shared Compose state, with the selector choosing the cast or rule.
 * Most selectors store a String, a few store an Int, and one edits a MessageFilterSetting. A value
 * of the wrong type throws ClassCastException.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.MessageFilterSetting

class ResumeFieldSetter2(
    private val selector: Int,
    private val state: MutableState<Any>,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (selector) {
            0 -> state.value = value as String
            1 -> state.value = value as String
            2 -> state.value = value as String
            3 -> state.value = value as String
            4 -> state.value = value as String
            5 -> state.value = value as String
            6 -> state.value = value as String
            7 -> state.value = value as String
            8 -> state.value = value as String
            9 -> state.value = value as Int
            // Text longer than 60 characters is dropped whole rather than cut, so the state keeps
            // its previous value; for example, a 61-character entry changes nothing.
            10 -> { val text = value as String; if (text.length <= 60) state.value = text }
            11 -> state.value = value as String
            // Only pushEnabled changes, and the state must already hold a MessageFilterSetting or
            // the cast throws.
            12 -> state.value = (state.value as MessageFilterSetting).copy(pushEnabled = value as Boolean)
            13 -> state.value = value as String
            14 -> state.value = value as Int
            15 -> state.value = value as String
            else -> state.value = value as Int
        }
    }
}
