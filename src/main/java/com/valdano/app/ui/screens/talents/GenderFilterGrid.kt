/*
 * Shows gender options as a single-choice grid. Picking 0, or any option while VIP is active, sets
 * gender; otherwise the VIP dialog flag is raised and gender stays unchanged.
 */
package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun GenderFilterGrid(
    genderOptions: List<Pair<Int, String>>,
    gender: MutableState<Int>,
    showGenderVipDialog: MutableState<Boolean>,
    isVipActive: Boolean,
) {
    // Keyed on isVipActive so the lambda reads the current VIP status instead of the one from
    // first composition.
    val onValueChange = remember(isVipActive) {
        { v: Int ->
            // Filtering by a specific gender is a VIP feature
            if (v == 0 || isVipActive) {
                gender.value = v
            } else {
                showGenderVipDialog.value = true
            }
        }
    }
    GridFilterGroup(
        items = genderOptions,
        selected = gender.value,
        onValueChange = onValueChange,
    )
}
