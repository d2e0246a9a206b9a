package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The report dialog (DialogContentLambda is its restart block): pick one of [reasons], then submit. */
object ReportDialogComposables {
    val reasons = listOf("骚扰辱骂", "虚假信息", "广告推销", "违法违规", "其他")

    /**
     * [title] heads the list of [reasons]; [selected] is the picked index (-1: none yet, and submit stays off).
     * A tap on a reason goes to [onSelect]; submit to [onSubmit]; cancel to [onCancel].
     */
    @JvmStatic
    @Composable
    fun ReportDialog(
        title: String,
        selected: Int,
        onDismiss: () -> Unit,
        onSubmit: () -> Unit,
        onCancel: () -> Unit = onDismiss,
        onSelect: (Int) -> Unit,
    ) {
        AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(title) },
            text = {
                Column {
                    reasons.forEachIndexed { index, reason ->
                        Row(
                            Modifier.fillMaxWidth().selectable(index == selected, onClick = { onSelect(index) }),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            RadioButton(selected = index == selected, onClick = null)
                            Text(reason)
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = onSubmit, enabled = selected in reasons.indices) { Text("提交") } },
            dismissButton = { TextButton(onClick = onCancel) { Text("取消") } },
        )
    }
}
