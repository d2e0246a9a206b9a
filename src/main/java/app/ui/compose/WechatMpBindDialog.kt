/*
 * Builds an AlertDialog whose two buttons share one WechatMpBindState, which wraps the page's two
 * callbacks.
 */
package app.ui.compose

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.ui.theme.AppColors

@Suppress("UNCHECKED_CAST")
private fun slot(content: Any): @Composable () -> Unit = content as @Composable () -> Unit

/** Asks the user to bind the WeChat official account; [onConfirm] starts the binding, [onDismiss] puts it off. */
@Composable
fun WechatMpBindDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val context = LocalContext.current
    // Keyed on both callbacks, so new lambdas from the caller give a new state and the buttons
    // never call stale ones.
    val state = remember(onDismiss, onConfirm) { WechatMpBindState(onDismiss, onConfirm) }
    // A tap outside the dialog or a back press calls onDismiss directly, not through the state.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = AppColors.bgWhite,
        title = { Text("绑定微信公众号", color = AppColors.textPrimary) },
        text = { Text("绑定后可在微信及时收到消息提醒", color = AppColors.textSecondary) },
        confirmButton = slot(WechatMpBindButton(context, state)),
        dismissButton = slot(WechatMpBindSecondaryButton(state)),
    )
}
