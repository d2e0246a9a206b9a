/*
 * Turns a picked value into state updates, with mode choosing how: modes 0 and 1 map a label to an
 * option id, modes 2 and 4 store the text and clear resultState, mode 3 toggles an int in a set,
 * and other modes store the index plus one as text.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

class OptionSelectionLambda(
    val mode: Int,
    val selectedState: MutableState<Any?>,
    val resultState: MutableState<Any?>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                val picked = input as String
                // Stores null when no option has the label; with duplicate labels the first match
                // wins.
                resultState.value = (selectedState.value as List<CompanyCategoryOption>)
                    .firstOrNull { it.label == picked }
                    ?.id
            }
            1 -> {
                val selectedLabel = input as String
                resultState.value = (selectedState.value as List<VerifyCompanyCategoryOption>)
                    .firstOrNull { it.label == selectedLabel }
                    ?.id
            }
            2 -> {
                selectedState.value = input as String
                resultState.value = null
            }
            3 -> {
                // Toggles a benefit id, allowing at most 15 selections
                val picked = input as Int
                val value = selectedState.value as Set<Int>
                selectedState.value = when {
                    // Removal is tested before the size limit, so a full set of 15 can still
                    // shrink; a 16th add leaves the set unchanged and writes a message into
                    // resultState.
                    picked in value -> value - picked
                    value.size >= 15 -> {
                        resultState.value = "企业福利最多选择 15 项"
                        value
                    }
                    else -> value + picked
                }
            }
            4 -> {
                selectedState.value = input as String
                resultState.value = null
            }
            else -> {
                selectedState.value = ((input as Int) + 1).toString()
                resultState.value = false
            }
        }
    }
}
