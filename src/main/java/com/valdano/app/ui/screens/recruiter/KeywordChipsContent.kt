/*
 * Renders one KeywordChip per option in a flow row and marks a chip active when its label is in
 * the selected set. Taps pass the label to onToggle. The caller owns the selection and must pass
 * an updated set.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@OptIn(ExperimentalLayoutApi::class)
private class KeywordChipsContent(
    private val options: List<String>,
    private val selected: Set<String>,
    private val onToggle: (String) -> Unit
) {
    @Composable
    fun invoke(scope: FlowRowScope) {
        for (label in options) {
            val isSelected = selected.contains(label)
            val onClick = remember(onToggle, label) { { onToggle(label) } }
            KeywordChip(
                text = label,
                isActive = isSelected,
                onClick = onClick
            )
        }
    }
}
