/*
 * Shows experience filters as a multi-select grid bound to the caller's exp set. A tapped key is
 * added if absent and removed if present.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun ExperienceFilterGrid(
    experienceOptions: List<Pair<String, String>>,
    exp: MutableState<Set<String>>,
) {
    val onToggle = remember {
        { v: String ->
            val next = exp.value.toMutableSet()
            if (v in next) {
                next.remove(v)
            } else {
                next.add(v)
            }
            // Assigning a new set, rather than mutating the stored one, is what writes the change
            // into exp.
            exp.value = next
        }
    }
    MultiGridFilterGroup(
        items = experienceOptions,
        selected = exp.value,
        onToggle = onToggle,
    )
}
