/*
 * Composable label for the job editor's main button: its text depends on the form's page step, the
 * session status and isEdit, and it dims while the form is busy.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class PrimaryActionLabel(
    private val form: JobEditUiState,
    private val session: JobEditSessionState,
    private val isEdit: Boolean
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // On step 0 the text shows progress only while isAdvancing; every other step picks a
        // submit text.
        val text = if (form.pageStep == 0) {
            if (form.isAdvancing) "检查中..." else "下一步"
        } else {
            when {
                // An "expired" status is checked before isEdit, so editing an expired post still
                // shows the republish text.
                session.status == "expired" -> "保存并重新发布"
                isEdit -> "保存修改"
                else -> "发布职位"
            }
        }
        Text(
            text,
            color = if (form.isSubmitting || form.isAdvancing) AppColors.brandDisabledContent else Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
