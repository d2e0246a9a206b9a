package com.valdano.app.ui.screens.resume

import com.valdano.app.ui.screens.messages.ChatAttachmentDownloadResult
import com.valdano.app.ui.screens.messages.downloadChatAttachment
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.AttachmentIntents
import app.ui.compose.AttachmentOpenRequest
import app.ui.compose.AttachmentViewerDialog
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import java.io.File

/** 把附件下载到缓存目录，结果区分成功、HTTP 失败与网络失败。 */
internal suspend fun downloadResult(context: Context, url: String, filename: String): AttachmentDownloadResult =
    // The attachment's url is a file link of the site, not an API path: it is fetched as the chat fetches its files.
    when (val result = downloadChatAttachment(context, AppEnv.resolveUrl(url) ?: url, filename)) {
        is ChatAttachmentDownloadResult.Success -> AttachmentDownloadResult.Success(result.file)
        is ChatAttachmentDownloadResult.HttpFailure -> AttachmentDownloadResult.HttpFailure(result.statusCode)
        ChatAttachmentDownloadResult.NetworkFailure -> AttachmentDownloadResult.NetworkFailure
    }

/** 重命名附件：成功后替换列表里的那一条并关闭对话框。 */
internal class `ResumeAttachmentsScreenKt$ResumeAttachmentsScreen$19$2$1$1$1`(
    private val resumeId: Int,
    private val attachment: ResumeAttachmentItem,
    private val filename: String,
    private val attachments: MutableState<List<ResumeAttachmentItem>>,
    private val message: MutableState<String?>,
    private val renaming: MutableState<ResumeAttachmentItem?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val updated = APIClient.put<ResumeAttachmentItem>("/resumes/$resumeId/attachments/${attachment.id}", body = mapOf("filename" to filename))
            attachments.value = attachments.value.map { if (it.id == attachment.id) updated else it }
            renaming.value = null
        } catch (e: Exception) {
            message.value = e.message?.ifBlank { null } ?: "重命名失败，请重试"
        }
    }
}

/** 一条附件：点击打开，右侧重命名、删除。 */
@Composable
fun AttachmentItem(item: ResumeAttachmentItem, opening: Boolean, onOpen: () -> Unit, onRename: () -> Unit, onDelete: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp))
            .clickable(enabled = !opening, onClick = onOpen).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Outlined.Description, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(28.dp))
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(item.filename ?: "附件简历", fontSize = 15.sp, color = AppColors.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(
                if (opening) "打开中..." else listOfNotNull(item.sizeText.ifEmpty { null }, item.createdAt?.take(10)).joinToString(" · "),
                fontSize = 12.sp,
                color = AppColors.textTertiary,
            )
        }
        TextButton(onClick = onRename, enabled = !opening) { Text("重命名", color = AppColors.primary) }
        TextButton(onClick = onDelete, enabled = !opening) { Text("删除", color = AppColors.error) }
    }
}

/**
 * 附件简历：列出默认在线简历的附件，可上传（10MB 以内）、打开、重命名、删除；
 * 还没有在线简历时先去创建；也可进入简历模板。
 */
@Composable
fun ResumeAttachmentsScreen(onBack: () -> Unit, onCreateResume: () -> Unit, onTemplates: () -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val resumeId = remember { mutableStateOf<Int?>(null) }
    val attachments = remember { mutableStateOf<List<ResumeAttachmentItem>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val isUploading = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val openingId = remember { mutableStateOf<Int?>(null) }
    val internalPreview = remember { mutableStateOf<AttachmentOpenRequest?>(null) }
    val previewError = remember { mutableStateOf<Pair<String, String>?>(null) }
    val pendingDeletion = remember { mutableStateOf<ResumeAttachmentItem?>(null) }
    val renameTarget = remember { mutableStateOf<ResumeAttachmentItem?>(null) }
    val renameText = remember { mutableStateOf("") }
    val renameMessage = remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        try {
            val resumes = APIClient.get<List<Resume>>("/resumes")
            val resume = resumes.firstOrNull { it.isDefault == true } ?: resumes.firstOrNull()
            resumeId.value = resume?.id
            if (resume != null) attachments.value = loadResumeAttachments(resume.id)
        } catch (e: Exception) {
            toast.value = e.message ?: "加载失败，请重试"
        }
        loading.value = false
    }
    ShowToast(toast.value) { toast.value = null }

    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val rid = resumeId.value
        if (uri != null && rid != null) {
            scope.launch { UploadUriAction(context, uri, rid, isUploading, toast, attachments).invoke(this) }
        }
    }

    pendingDeletion.value?.let { item ->
        AlertDialog(
            onDismissRequest = { pendingDeletion.value = null },
            title = { Text("删除附件") },
            text = { Text("确定删除“${item.filename ?: "附件简历"}”吗？") },
            confirmButton = {
                TextButton(onClick = {
                    pendingDeletion.value = null
                    scope.launch { deleteResumeAttachment(resumeId.value, item, attachments, toast) }
                }) { Text("删除", color = AppColors.error) }
            },
            dismissButton = { TextButton(onClick = { pendingDeletion.value = null }) { Text("取消") } },
        )
    }
    renameTarget.value?.let { item ->
        AlertDialog(
            onDismissRequest = { renameTarget.value = null },
            title = { Text("重命名附件") },
            text = {
                Column {
                    OutlinedTextField(value = renameText.value, onValueChange = { renameText.value = it }, singleLine = true)
                    renameMessage.value?.let { Text(it, color = AppColors.error, fontSize = 12.sp) }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    ResumeFormSubmitAction2(renameText, item.ext, scope, item, renameMessage, resumeId, attachments, renameTarget).invoke()
                }) { Text("确定", color = AppColors.primary) }
            },
            dismissButton = { TextButton(onClick = { renameTarget.value = null }) { Text("取消") } },
        )
    }
    previewError.value?.let { (title, message) ->
        AlertDialog(
            onDismissRequest = { previewError.value = null },
            title = { Text(title) },
            text = { Text(message) },
            confirmButton = { TextButton(onClick = { previewError.value = null }) { Text("知道了") } },
        )
    }
    internalPreview.value?.let { request ->
        AttachmentViewerDialog(request, { internalPreview.value = null }) { toast.value = "未安装支持该文件类型的应用" }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "附件简历", onBack = onBack)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when {
                loading.value -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.primary)
                resumeId.value == null -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("上传附件前请先创建在线简历", color = AppColors.textSecondary)
                    TextButton(onClick = onCreateResume) { Text("去创建", color = AppColors.primary) }
                }
                attachments.value.isEmpty() ->
                    Text("还没有附件简历", color = AppColors.textTertiary, modifier = Modifier.align(Alignment.Center))
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    items(attachments.value, key = { it.id }) { item ->
                        val url = item.url.orEmpty()
                        AttachmentItem(
                            item,
                            openingId.value == item.id,
                            onOpen = {
                                if (url.isEmpty()) return@AttachmentItem
                                scope.launch {
                                    PreviewAttachmentAction(item, item.ext, item.mimeType ?: "application/pdf", context, url, openingId, internalPreview, previewError)
                                        .invoke(this)
                                }
                            },
                            onRename = {
                                renameText.value = item.filename?.substringBeforeLast('.').orEmpty()
                                renameMessage.value = null
                                renameTarget.value = item
                            },
                            onDelete = { pendingDeletion.value = item },
                        )
                    }
                }
            }
        }
        Row(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(16.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(
                onClick = onTemplates,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.PrimaryLight, contentColor = AppColors.primary),
                modifier = Modifier.weight(1f).height(44.dp),
            ) { Text("简历模板") }
            Button(
                onClick = { picker.launch("*/*") },
                enabled = resumeId.value != null && !isUploading.value,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                modifier = Modifier.weight(1f).height(44.dp),
            ) { Text(if (isUploading.value) "上传中..." else "上传附件") }
        }
    }
}
