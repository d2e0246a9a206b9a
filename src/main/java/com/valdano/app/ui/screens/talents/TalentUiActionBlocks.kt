package com.valdano.app.ui.screens.talents

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import app.ui.compose.AttachmentOpenRequest
import com.valdano.app.data.model.Resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/*
 * The blocks TalentUiActions' kinds run. Kind 1 (the talent list's 职位类别) is created by
 * TalentListScreen; kinds 0, 2 and 3 have no creator in the built app, their blocks stand here
 * because their branches name them.
 */

/**
 * Before the category picker opens: a feed that isn't a company's HR feed can't search by job
 * category, so it says what unlocks it instead; true when it did.
 */
@Suppress("UNUSED_PARAMETER")
fun showCompanyGuideIfNeeded(serviceKeyword: TalentDataSource, uiState: TalentListUiState, context: Context): Boolean {
    if (serviceKeyword == TalentDataSource.HR) return false
    uiState.toast = "完成企业认证后可按职位类别搜索人才"
    return true
}

/** Kind 0: the talent action on [resume]: the talent becomes the source and the overlay closes. */
@Suppress("UNUSED_PARAMETER")
suspend fun talentDetailActionBlock(
    resume: Resume,
    sourceState: MutableState<String>,
    actionOverlay: MutableState<String?>,
    toastState: MutableState<String?>,
    statusState: MutableState<String>,
) {
    sourceState.value = "talent"
    actionOverlay.value = null
}

/** Kind 2: the picked regions become the shown range and the picker closes. */
@Suppress("UNUSED_PARAMETER")
suspend fun talentRegionPickerApplyBlock(
    context: Context,
    selectedLevels: List<*>,
    displayRange: MutableState<String?>,
    showPicker: MutableState<Boolean>,
    hasSelectedRegion: MutableState<Boolean>,
    isSubmitting: MutableState<String?>,
) {
    displayRange.value = selectedLevels.joinToString("、") { (it as? TalentRegionOption)?.name ?: it.toString() }.ifEmpty { null }
    hasSelectedRegion.value = selectedLevels.isNotEmpty()
    showPicker.value = false
}

/** Kind 3: copies the resume PDF into the shared Downloads folder; [exportState] is cleared at the end. */
suspend fun saveResumePdfBlock(
    context: Context,
    resume: AttachmentOpenRequest,
    exportMessage: MutableState<String?>,
    exportState: MutableState<Boolean>,
) {
    try {
        val saved = withContext(Dispatchers.IO) {
            if (Build.VERSION.SDK_INT >= 29) {
                val values = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, resume.filename)
                    put(MediaStore.Downloads.MIME_TYPE, resume.mimeType)
                }
                val uri = context.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                uri != null && context.contentResolver.openOutputStream(uri)?.use { out -> resume.file.inputStream().use { it.copyTo(out) } } != null
            } else {
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
                resume.file.copyTo(File(dir, resume.filename), overwrite = true).exists()
            }
        }
        exportMessage.value = if (saved) "已保存到下载目录" else "保存失败，请重试"
    } catch (e: Exception) {
        exportMessage.value = "保存失败，请重试"
    } finally {
        exportState.value = false
    }
}

/** Hands [resume] to the system share sheet; false when no app takes it. */
fun openResumeShare(context: Context, resume: File): Boolean {
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", resume)
    val intent = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    return try {
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }
}
