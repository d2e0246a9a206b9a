/*
 * Shows education filters as a multi-select grid whose selection lives in the caller's edu state.
 * Each tap flips one key in or out of that set.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun EducationFilterGrid(
    educationOptions: List<Pair<String, String>>,
    edu: MutableState<Set<String>>,
) {
    val onToggle = remember {
        { v: String ->
            val next = edu.value.toMutableSet()
            if (v in next) {
                next.remove(v)
            } else {
                next.add(v)
            }
            edu.value = next
        }
    }
    MultiGridFilterGroup(
        items = educationOptions,
        selected = edu.value,
        onToggle = onToggle,
    )
}
