/*
 * Label for the save button inside a Row, reading isSaving on each recomposition to switch between
 * a saving text and the idle text.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.SaveButtonLabel(isSaving: MutableState<Boolean>) {
    Text(
        if (isSaving.value) "保存中..." else "保存简历",
        fontSize = 17.sp, fontWeight = FontWeight.Bold
    )
}
