/*
 * Shows a fixed-height self-introduction text field bound to a caller-owned MutableState, with a
 * character counter right-aligned below it. Each keystroke writes the full new text into the
 * state, and the counter is recomputed from that same value on recomposition.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun ColumnScope.ResumeEditSelfDescriptionContent(
    selfDescription: MutableState<String>,
) {
    // The indicator colors are transparent and the container uses the input background in both
    // focus states, so the field looks the same whether focused or not.
    OutlinedTextField(
        value = selfDescription.value,
        onValueChange = { selfDescription.value = it },
        modifier = Modifier.fillMaxWidth().height(150.dp),
        placeholder = { Text("请输入自我介绍") },
        shape = RoundedCornerShape(12.dp),
        colors = TextFieldDefaults.colors(
            focusedContainerColor = AppColors.bgInput,
            unfocusedContainerColor = AppColors.bgInput,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
    // Align(Alignment.End) is available because this is a ColumnScope extension. String.length
    // counts UTF-16 units, so an emoji adds 2 to the count.
    Text(
        text = "${selfDescription.value.length}/500",
        color = AppColors.textTertiary,
        fontSize = 11.sp,
        modifier = Modifier.align(Alignment.End).padding(top = 4.dp, end = 2.dp),
    )
}
