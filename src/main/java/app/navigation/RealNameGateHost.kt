/*
 * Composable that watches RealNameGate.pending and shows an alert over the current page whenever
 * it holds a prompt. The outside tap and both buttons call RealNameGate.dismiss. Only the confirm
 * button then runs NavigationAction kind 5 with this host's controller.
 */
package app.navigation

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import app.ui.compose.NavigationAction
import app.ui.theme.AppColors
import com.valdano.app.data.api.RealNameGate

/**
 * Shows RealNameGate's prompt (a request answered REAL_NAME_REQUIRED) over any page: "去认证" opens
 * identity_verify?returnAfterVerify=true (NavigationAction kind 5), which comes back once verified.
 */
@Composable
fun RealNameGateHost(navController: NavHostController) {
    // collectAsState recomposes the host on each emission, so the dialog appears and disappears
    // with the pending value.
    val prompt by RealNameGate.pending.collectAsState()
    // A null prompt renders nothing.
    val current = prompt ?: return
    // On confirm, dismiss runs before navigation, so the prompt is already cleared when the verify
    // page opens.
    AlertDialog(
        onDismissRequest = { RealNameGate.dismiss() },
        title = { Text("实名认证") },
        text = { Text(current.message) },
        confirmButton = {
            TextButton(onClick = {
                RealNameGate.dismiss()
                NavigationAction(navController, 5).invoke()
            }) { Text("去认证", color = AppColors.primary) }
        },
        dismissButton = { TextButton(onClick = { RealNameGate.dismiss() }) { Text("取消") } },
    )
}
