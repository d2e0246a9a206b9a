/*
 * Renders the consultant label and a smaller hint text side by side inside a FlowRow the caller
 * provides. Both texts are aligned by baseline, so the 15sp and 12sp fonts sit on one text line.
 * invoke must be called from a FlowRow content lambda, because alignByBaseline here comes from
 * FlowRowScope.
 */
package com.valdano.app.ui.screens.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/**
 * The phone, context and label are fixed when the object is built, so a changed phone number needs
 * a new instance.
 */
internal class MineScreenFlowRowContent(
    private val phone: String,
    private val context: Context,
    private val consultantText: String,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        with(scope) {
        // Tapping the consultant line copies the phone number
        Text(consultantText, modifier = Modifier.alignByBaseline().clickable(enabled = phone.isNotBlank()) {
            // When the phone is blank the clickable is disabled, so this handler never copies an
            // empty number. If the service is missing or is not a ClipboardManager, the safe calls
            // skip both the copy and the toast without any error.
            context.getSystemService(Context.CLIPBOARD_SERVICE)?.let { service ->
                (service as? ClipboardManager)?.let { cm ->
                    cm.setPrimaryClip(ClipData.newPlainText("consultantPhone", phone))
                    // The toast is shown only after setPrimaryClip has been called.
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
                }
            }
        }, fontSize = 15.sp, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, softWrap = false, maxLines = 1)
        // The hint is not clickable; only the consultant text copies. softWrap false and maxLines
        // 1 keep each text on a single line, so FlowRow moves a whole item to the next row instead
        // of breaking it.
        Text("(点击复制)", modifier = Modifier.alignByBaseline(), fontSize = 12.sp, color = mutedTextColor(), softWrap = false, maxLines = 1)
    }
}
}
