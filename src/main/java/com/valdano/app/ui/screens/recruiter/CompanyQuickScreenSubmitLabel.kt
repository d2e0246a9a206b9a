/*
 * Supplies the row content of the submit button as a composable object, reading the submitting
 * flag so the label recomposes whenever that state changes.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.UiComposable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

private class CompanyQuickScreenSubmitLabel(
    private val submitting: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    @Composable
    @UiComposable
    override fun invoke(scope: RowScope) {
        // Shows 提交中... (submitting) while the flag is true and 下一步 (next) otherwise.
        Text(
            text = if (submitting.value) "提交中..." else "下一步",
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
