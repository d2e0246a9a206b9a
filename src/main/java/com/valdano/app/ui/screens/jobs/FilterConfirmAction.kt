/*
 * Serves as a filter panel's confirm callback, copying the four chosen values into shared Compose
 * state holders.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.MutableState

class FilterConfirmAction(
    val onConfirm: () -> Unit,
    val selectedEdu: MutableState<List<String>>,
    val selectedExp: MutableState<List<String>>,
    val selectedKeyword: MutableState<String?>,
    val selectedBenefit: MutableState<List<String>>,
    val visible: MutableState<Boolean>
) : (List<String>, List<String>, String?, List<String>) -> Unit {
    override fun invoke(edu: List<String>, exp: List<String>, keyword: String?, benefit: List<String>) {
        selectedEdu.value = edu
        selectedExp.value = exp
        selectedKeyword.value = keyword
        selectedBenefit.value = benefit
        // The panel is hidden and every selection stored before onConfirm runs, so onConfirm sees
        // the new values.
        visible.value = false
        onConfirm()
    }
}
