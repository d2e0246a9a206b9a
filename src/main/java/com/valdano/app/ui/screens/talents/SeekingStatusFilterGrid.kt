/*
 * Offers job-seeking statuses as a multi-select grid backed by seekingStatus, toggling one key per
 * tap.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun SeekingStatusFilterGrid(seekingStatus: MutableState<Set<String>>) {
    // The list is rebuilt on each recomposition. The empty key is toggled like any other, so
    // choosing it does not clear the other selected statuses.
    val statusOptions = listOf(
        "" to "全部",
        "unemployed_ready" to "离职-随时到岗",
        "employed_open" to "在职-考虑机会",
        "employed_soon" to "在职-月内到岗",
    )
    val onToggle = remember {
        { v: String ->
            val next = seekingStatus.value.toMutableSet()
            // For example, {"employed_open"} followed by a tap on "employed_open" gives an empty
            // set.
            if (v in next) {
                next.remove(v)
            } else {
                next.add(v)
            }
            seekingStatus.value = next
        }
    }
    MultiGridFilterGroup(
        items = statusOptions,
        selected = seekingStatus.value,
        onToggle = onToggle,
    )
}
