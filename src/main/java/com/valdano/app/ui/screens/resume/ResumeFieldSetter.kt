/*
 * Writes a picker choice into a state, with kind choosing how. Kind 0 replaces the day of a
 * LocalDate, kind 1 maps a degree label to its stored value, and any other kind stores the option
 * as an Int.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import java.time.LocalDate

class ResumeFieldSetter(
    private val kind: Int,
    private val options: List<*>,
    private val valueState: MutableState<*>,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val index = p1 as Int
                @Suppress("UNCHECKED_CAST")
                val value = valueState as MutableState<LocalDate>
                // Year and month stay the same. LocalDate.of throws if the picked day exceeds the
                // month's length, so options must fit the current month.
                value.value = LocalDate.of(
                    value.value.year,
                    value.value.monthValue,
                    (options[index] as Number).toInt(),
                )
            }

            // first throws when no pair has this label, and with duplicate labels the earliest
            // pair wins.
            1 -> {
                val result = p1 as String
                @Suppress("UNCHECKED_CAST")
                val degree = options as List<Pair<String, String>>
                @Suppress("UNCHECKED_CAST")
                val value = valueState as MutableState<String>
                // Map the picked label back to its value
                value.value = degree.first { it.second == result }.first
            }

            2, 3 -> {
                val index = p1 as Int
                @Suppress("UNCHECKED_CAST")
                val value = valueState as MutableState<Int>
                value.value = (options[index] as Number).toInt()
            }

            else -> {
                val index = p1 as Int
                @Suppress("UNCHECKED_CAST")
                val value = valueState as MutableState<Int>
                value.value = (options[index] as Number).toInt()
            }
        }
    }
}
