/*
 * Re-renders the company poster for a chosen template and shows it in a dialog with template and
 * save controls. The render reads the shared states (jobs, job count, footer, QR url) when it
 * runs, not when it is built. It writes poster only while its version still equals posterVersion,
 * so whoever starts a render must raise posterVersion first, or an older, slower render could
 * overwrite a newer one. The dialog only reads poster and loading, and template taps and saving go
 * back through its callbacks.
 */
package com.valdano.app.ui.screens.recruiter

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The company poster drawn again on another template (PosterTemplateSelector): it shows only while [version] is
 * still the newest poster request, so a later tap wins.
 */
internal class `JobManageScreenKt$JobManageScreen$regenerateCompanyPoster$1`(
    private val version: Int,
    private val company: Company,
    private val template: CompanyPosterTemplate?,
    private val brandName: String,
    private val brandSlogan: String,
    private val qrUrl: MutableState<String>,
    private val activeJobCount: MutableIntState,
    private val jobs: MutableState<List<Job>>,
    private val footerText: MutableState<String?>,
    private val posterVersion: MutableIntState,
    private val poster: MutableState<Bitmap?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from rendering becomes a null bitmap, which the dialog shows as its
        // failure text instead of the screen crashing.
        val bitmap = runCatching {
            generateCompanyPosterBitmap(
                template, AppColors.Primary.toArgb(), footerText.value, brandName, brandSlogan, company,
                activeJobCount.intValue, jobs.value, qrUrl.value,
            )
        }.getOrNull()
        // Example: renders start at versions 5 and 6, and 5 finishes last. By then posterVersion
        // is already 6, so its bitmap is dropped. A current render that failed still stores null
        // here.
        if (version == posterVersion.intValue) poster.value = bitmap
    }
}

/** 企业招聘海报：生成中转圈，失败时说明；可换模板、保存到相册。 */
@Composable
internal fun CompanyPosterDialog(
    poster: Bitmap?,
    loading: Boolean,
    templateCount: Int,
    selectedTemplate: Int,
    onSelectTemplate: (Any?) -> Any?,
    onSave: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Saving is enabled only once a bitmap exists, and both an outside tap and 关闭 call onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("招聘海报") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(Modifier.fillMaxWidth().height(360.dp), contentAlignment = Alignment.Center) {
                    // Order matters: an existing bitmap is shown even while loading is true, and
                    // the spinner appears only when there is no bitmap.
                    when {
                        poster != null -> Image(poster.asImageBitmap(), contentDescription = "招聘海报")
                        loading -> CircularProgressIndicator()
                        else -> Text("海报生成失败，请稍后重试", color = AppColors.textTertiary)
                    }
                }
                // With zero or one template, no switcher is shown.
                if (templateCount > 1) {
                    Row {
                        repeat(templateCount) { i ->
                            TextButton(onClick = { onSelectTemplate(i) }) {
                                // Labels count from 1 (index 0 reads 模板1), while onSelectTemplate
                                // gets the 0-based index. Only selectedTemplate is tinted with the
                                // brand colour.
                                Text("模板${i + 1}", color = if (i == selectedTemplate) AppColors.brand else AppColors.textSecondary)
                            }
                        }
                    }
                }
            }
        },
        confirmButton = { TextButton(onClick = onSave, enabled = poster != null) { Text("保存到相册") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("关闭") } },
    )
}
