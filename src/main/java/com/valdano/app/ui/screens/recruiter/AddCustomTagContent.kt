/*
 * Renders the custom tags of a flow row as removable chips, followed by an outlined chip for
 * adding a new tag. Both parts work on MutableState objects owned by the caller. Removing a chip
 * reassigns customTags with that label taken out. Tapping the add chip only sets showCustomDialog
 * to true, so the dialog is left to add any tag.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@OptIn(ExperimentalLayoutApi::class)
private class AddCustomTagContent(
    private val customTags: MutableState<List<String>>,
    private val showCustomDialog: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: FlowRowScope) {
        for (label in customTags.value) {
            // Subtracting a label removes only its first occurrence, so with duplicates such as
            // [a, a] one tap leaves [a]. Assigning the new list triggers recomposition.
            val onRemove = remember(label) { { customTags.value = customTags.value - label } }
            TagChip(
                text = label,
                onRemove = onRemove
            )
        }
        val placeholder = AppColors.textPlaceholder
        val modifier = Modifier.height(32.dp)
        // Outline of the add-tag chip in the placeholder color.
        val drawOutline = remember<DrawScope.() -> Unit>(placeholder) {
            {
                drawRoundRect(
                    color = placeholder,
                    cornerRadius = CornerRadius(size.height / 2),
                    style = Stroke(width = 1.dp.toPx())
                )
            }
        }
        val onAddClick = remember { { showCustomDialog.value = true } }
        Box(
            modifier = modifier
                .drawBehind(drawOutline)
                .clickable(onClick = onAddClick)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "+ 添加自定义标签",
                color = AppColors.textSecondary,
                fontSize = 12.sp
            )
        }
    }
}
