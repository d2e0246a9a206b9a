/*
 * Downloads the user's data export into an exports folder in the app's storage and lists the files
 * already there. The folder is chosen once; listExports reads it at first composition and again
 * after each successful download. exportFileName names each new file from the response's
 * Content-Disposition header, such as attachment; filename="data.json" giving data.json, with
 * anything up to the last slash removed, or my-data-<millis>.json when there is no usable name. A
 * single exporting flag disables the button for the length of a download.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import java.io.File
import kotlinx.coroutines.launch

/** 导出个人数据：GET /users/me/export 下载为文件，保存在应用的 exports 目录。 */
@Composable
fun DataExportScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // getExternalFilesDir returns null when that storage is unavailable, and the internal filesDir
    // is used then.
    val dir = remember { File(context.getExternalFilesDir(null) ?: context.filesDir, "exports") }
    val toast = remember { mutableStateOf<String?>(null) }
    val exporting = remember { mutableStateOf(false) }
    // Read once at first composition; after that it is refreshed only after an export succeeds.
    val files = remember { mutableStateOf(listExports(dir)) }

    ShowToast(toast.value) { toast.value = null }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("导出个人数据", onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                "导出的文件包含你的账号资料、简历、投递、收藏、订单、反馈与聊天消息（JSON 格式），仅保存在本机。",
                fontSize = 13.sp, color = AppColors.textSecondary, lineHeight = 20.sp, modifier = Modifier.padding(horizontal = 4.dp),
            )
            Button(
                onClick = {
                    exporting.value = true
                    scope.launch {
                        try {
                            // The block receives the Content-Disposition value and returns the
                            // target file; it creates the folder first, so the folder exists
                            // before the file is written.
                            val file = APIClient.download("/users/me/export") { disposition ->
                                dir.mkdirs()
                                File(dir, exportFileName(disposition))
                            }
                            // Reads the folder again so the new file appears first, as listExports
                            // sorts by newest modification time.
                            files.value = listExports(dir)
                            toast.value = "已导出：${file.name}"
                        } catch (e: Exception) {
                            toast.value = resolveErrorMessage(e, "导出失败")
                        }
                        // Reset after both success and failure, so the button can be used again.
                        exporting.value = false
                    }
                },
                enabled = !exporting.value,
                modifier = Modifier.fillMaxWidth().height(46.dp),
            ) { Text(if (exporting.value) "导出中…" else "导出我的数据", fontSize = 16.sp) }
            // The section stays hidden until at least one export exists.
            if (files.value.isNotEmpty()) {
                ExportSectionLabel("已导出的文件")
                Column(Modifier.v2SettingsCard().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    files.value.forEach { file ->
                        Text(file.name, fontSize = 14.sp, color = AppColors.textPrimary)
                        Text(file.absolutePath, fontSize = 11.sp, color = AppColors.textTertiary)
                    }
                }
            }
        }
    }
}

/** exports 目录下的文件，新的在前。 */
private fun listExports(dir: File): List<File> =
    dir.listFiles()?.filter { SettingsLambda(2)(it) as Boolean }?.sortedByDescending { it.lastModified() }.orEmpty()

/** Content-Disposition 里的 filename，没有时按时间命名。 */
private fun exportFileName(disposition: String?): String =
    disposition?.let { Regex("filename=\"?([^\";]+)\"?").find(it)?.groupValues?.get(1) }
        ?.substringAfterLast('/')?.takeIf { it.isNotBlank() }
        ?: "my-data-${System.currentTimeMillis()}.json"

@Composable
private fun ExportSectionLabel(text: String) {
    Text(text, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(start = 4.dp))
}

@JvmName("showSectionLabel")
fun exportSectionLabel(composer: Composer, changed: Int, text: String) =
    invokeComposable(composer, changed) { ExportSectionLabel(text) }
