package app.ui.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.ui.theme.AppColors

/** Asks the user to bind the WeChat official account; [onConfirm] starts the binding, [onDismiss] puts it off. */
@Composable
fun WechatMpBindDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = AppColors.bgWhite,
        title = { Text("绑定微信公众号", color = AppColors.textPrimary) },
        text = { Text("绑定后可在微信及时收到消息提醒", color = AppColors.textSecondary) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("去绑定", color = AppColors.brandText) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("暂不绑定", color = AppColors.textTertiary) } },
    )
}
