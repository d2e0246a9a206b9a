/*
 * Shows a bottom sheet with a title row, a free-text reason field and a full-width submit button.
 * The typed text lives only in this composable's state and leaves it through onSubmit, trimmed;
 * every way of closing goes through onDismiss.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

/** Sheet for marking a candidate unfit: a reason (starting from [reason]) and a submit button, off while [submitting]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnfitReasonSheet(reason: String?, submitting: Boolean, onDismiss: () -> Unit, onSubmit: (String) -> Unit) {
    // Seeded from reason on first composition only: remember has no key, so a later change of
    // reason doesn't reset what the user typed.
    var text by remember { mutableStateOf(reason.orEmpty()) }
    AppModalBottomSheet(onDismissRequest = onDismiss, shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)) {
        // navigationBarsPadding and then imePadding keep the field and the button above the system
        // bars and the on-screen keyboard.
        Column(
            Modifier.fillMaxWidth().navigationBarsPadding().imePadding().padding(horizontal = 20.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the title take all free width and pushes the close button to the
                // end of the row.
                Text("标记为不合适", Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                // This button calls onDismiss, the same callback as the sheet's own dismiss
                // request.
                IconButton(onClick = onDismiss) { CloseSymbolText.instance.invoke(currentComposer as Any, 0 as Any) }
            }
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                placeholder = { Text("填写不合适的原因", color = AppColors.textPlaceholder) },
                modifier = Modifier.fillMaxWidth(),
                minLines = 3,
            )
            // Enabled whenever nothing is being submitted, even for an empty reason: blank input
            // reaches onSubmit as an empty string after trim().
            Button(
                onClick = { onSubmit(text.trim()) },
                enabled = !submitting,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.brandAction),
            ) { Text(if (submitting) "提交中…" else "确定") }
        }
    }
}
