/*
 * Fetches version info once and shows an update dialog when it reports a newer version; the
 * buttons either launch an install target or hide the dialog by clearing hasUpdate in the
 * remembered info.
 */
package app.ui.compose

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.DialogProperties
import com.valdano.app.data.update.AppVersionInfo
import com.valdano.app.data.update.UpdateChecker
import com.valdano.app.data.update.UpdateTargets

/**
 * Checks for a newer version once [enabled] (after the agreements are accepted) and offers it: a
 * forced update can't be dismissed; "立即更新" opens the first install target that the device
 * can open (the server's download link, or the app store of the channel).
 */
@Composable
fun UpdatePrompt(enabled: Boolean) {
    val context = LocalContext.current
    val info = remember { mutableStateOf<AppVersionInfo?>(null) }
    // Keyed on enabled, so the check starts when it turns true; the null test stops a second fetch
    // once a result is held, while a null result lets the next true retry.
    LaunchedEffect(enabled) {
        if (enabled && info.value == null) info.value = UpdateChecker.check()
    }
    // With no info, or with hasUpdate false, the composable returns early and shows nothing.
    val update = info.value?.takeIf { it.hasUpdate } ?: return
    // Hiding keeps info non-null, so the check isn't repeated; in a forced update this does
    // nothing and the dialog stays up.
    val dismiss = { if (!update.forceUpdate) info.value = update.copy(hasUpdate = false) }
    AlertDialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(dismissOnBackPress = !update.forceUpdate, dismissOnClickOutside = !update.forceUpdate),
        title = { Text("发现新版本 ${update.latestVersion.orEmpty()}") },
        text = { Text(update.releaseNotes?.takeIf { it.isNotBlank() } ?: if (update.forceUpdate) "当前版本已停止使用，请更新后继续。" else "建议更新到最新版本。") },
        confirmButton = {
            TextButton(onClick = {
                val opened = UpdateTargets.of("official", context.packageName, update.downloadUrl).any { target ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target.uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    target.storePackage?.let { intent.setPackage(it) }
                    // any stops at the first target whose launch doesn't throw; a throwing
                    // startActivity counts as not opened, and the next target is tried.
                    runCatching { context.startActivity(intent) }.isSuccess
                }
                if (!opened) Toast.makeText(context, "无法打开下载地址，请到应用商店更新", Toast.LENGTH_SHORT).show()
                dismiss()
            }) { Text("立即更新") }
        },
        dismissButton = if (update.forceUpdate) null else ({ TextButton(onClick = dismiss) { Text("稍后再说") } }),
    )
}
