/*
 * Creates a new mutable Compose state holding an empty string, and does the same for every `$kind`
 * value.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.runtime.mutableStateOf

class EmptyStringStateFactory(private val `$kind`: Int) : () -> Any {
    override fun invoke(): Any {
        return when (`$kind`) {
            0 -> mutableStateOf("")
            else -> mutableStateOf("")
        }
    }
}
