/*
 * Shows the user's resumes from GET /resumes and lets each one be opened, previewed, pinned or
 * deleted, with a create button always pinned at the bottom. The screen owns all the state as
 * remembered MutableState values and hands them to action objects, so a fetch or delete body only
 * writes flags and the list, and the `when` below turns those flags into spinner, error, empty or
 * list views. The fetch body sets `loaded` on success and, on failure, sets either a toast or
 * `loadFailed` depending on summaryMode. The delete body toggles `deleting`, which disables every
 * card's buttons until the request ends.
 */
package com.valdano.app.ui.screens.resume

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
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Resume
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** 小标签：文字色与底色。 */
@JvmName("ColoredTag")
@Composable
fun ColoredTag(label: String, textColor: Color, backgroundColor: Color) {
    // The background is applied before the padding, so the rounded colour fills the padded area
    // around the text rather than only the glyphs.
    Text(
        label,
        fontSize = 11.sp,
        color = textColor,
        modifier = Modifier.background(backgroundColor, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** 卡片底部的图标+文字按钮。 */
@JvmName("IconTextButton")
@Composable
fun IconTextButton(icon: ImageVector, label: String, tint: Color, enabled: Boolean = true, onClick: () -> Unit) {
    // `clickable` comes before the padding, so the touch target includes the 8×6 dp padding; when
    // disabled the row ignores taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.clickable(enabled = enabled, onClick = onClick).padding(horizontal = 8.dp, vertical = 6.dp),
    ) {
        // Disabled buttons switch both icon and label to the placeholder colour, so they look
        // inactive while deleting. The icon has no content description because the label beside it
        // carries the meaning.
        Icon(icon, contentDescription = null, tint = if (enabled) tint else AppColors.textPlaceholder, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(label, fontSize = 13.sp, color = if (enabled) tint else AppColors.textPlaceholder)
    }
}

/** 拉取简历列表；失败时非精简模式显示重试，精简模式只提示。 */
internal class `ResumeListScreenKt$ResumeListScreen$9$1$1$1`(
    private val summaryMode: Boolean,
    private val loadFailed: MutableState<Boolean>,
    private val loaded: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val resumes: MutableState<List<Resume>>,
    @Suppress("UNUSED_PARAMETER") deleting: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * On success the whole list is replaced and `loaded` is set. On failure, summary mode only
     * shows the error message, or the fallback when it has none, while the full mode sets
     * `loadFailed` for the retry view. This body never sets `loading` to true; it only clears it
     * in `finally`, whatever the outcome.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            resumes.value = APIClient.get<List<Resume>>("/resumes")
            loaded.value = true
        } catch (e: Exception) {
            if (summaryMode) toast.value = e.message ?: "加载失败，请重试" else loadFailed.value = true
        } finally {
            loading.value = false
        }
    }
}

/** 删除一份简历，成功后从列表移除。 */
internal class `ResumeListScreenKt$ResumeListScreen$confirmDelete$1`(
    private val resume: Resume,
    private val resumes: MutableState<List<Resume>>,
    private val deleting: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * `deleting` is raised first, so every card's buttons are disabled while the request runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        deleting.value = true
        try {
            APIClient.delete("/resumes/${resume.id}")
            // The card is removed by id only after the server accepts the delete, so a failed
            // request leaves the list unchanged.
            resumes.value = resumes.value.filter { it.id != resume.id }
            toast.value = "已删除"
        } catch (e: Exception) {
            toast.value = e.message ?: "删除失败，请重试"
        } finally {
            deleting.value = false
        }
    }
}

/**
 * 我的简历列表，底部可新建简历。summaryMode（简历概要入口）只列出简历，点击进入编辑；
 * 否则每份简历带编辑、预览、置顶、删除操作；没有简历时可直接创建在线简历。
 */
@Composable
fun ResumeListScreen(
    onBack: () -> Unit,
    onEdit: (Int) -> Unit,
    onCreate: () -> Unit,
    onPreview: ((Int) -> Unit)? = null,
    onTop: ((Int) -> Unit)? = null,
    onCreateOnline: (() -> Unit)? = null,
    summaryMode: Boolean = false,
) {
    val scope = rememberCoroutineScope()
    val resumes = remember { mutableStateOf<List<Resume>>(emptyList()) }
    val loading = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf(false) }
    val loadFailed = remember { mutableStateOf(false) }
    val loaded = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val pendingDelete = remember { mutableStateOf<Resume?>(null) }
    // `remember` without keys builds this action once, so it keeps the summaryMode and state
    // objects from the first composition; later changes to the summaryMode argument do not reach
    // it.
    val load = remember { ResumeListLaunchAction(scope, loading, deleting, loadFailed, summaryMode, loaded, toast, resumes) }

    // Keyed on Unit, the initial load runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { load.invoke() }
    ShowToast(toast.value) { toast.value = null }

    // Clearing `pendingDelete` before starting the delete closes the dialog at once instead of
    // leaving it open during the request.
    pendingDelete.value?.let { resume ->
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            title = { Text("删除简历") },
            text = { Text("删除后不可恢复，确定删除这份简历吗？") },
            confirmButton = {
                TextButton(onClick = {
                    pendingDelete.value = null
                    DeleteResumeAction(scope, resume, resumes, deleting, toast).invoke()
                }) { Text("删除", color = AppColors.error) }
            },
            dismissButton = { TextButton(onClick = { pendingDelete.value = null }) { Text("取消") } },
        )
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar(title = "我的简历", onBack = onBack)
        Box(Modifier.weight(1f).fillMaxWidth()) {
            when {
                // The spinner shows only before the first successful load. A later reload with
                // `loaded` already true keeps showing the current list.
                loading.value && !loaded.value -> CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.primary)
                // The branch order matters. In summary mode a failure never sets `loadFailed`, so
                // with `loaded` still false and `loading` cleared, the `when` falls through to an
                // empty list rather than the retry view or the empty message.
                loadFailed.value -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("加载失败", color = AppColors.textSecondary)
                    // The flag is cleared before reloading so the retry view goes away; a new
                    // failure sets it again.
                    TextButton(onClick = {
                        loadFailed.value = false
                        load.invoke()
                    }) { Text("重试", color = AppColors.primary) }
                }
                // Requiring `loaded` keeps the empty-state message from appearing before the first
                // fetch has answered.
                loaded.value && resumes.value.isEmpty() -> Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("还没有简历，快去创建一份吧", color = AppColors.textTertiary)
                    if (onCreateOnline != null) TextButton(onClick = onCreateOnline) { Text("创建在线简历", color = AppColors.primary) }
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Keying items by resume id keeps each card's composition tied to its resume
                    // when a delete filters the list.
                    items(resumes.value, key = { it.id }) { resume ->
                        ResumeListCard(resume, summaryMode, !deleting.value, onEdit, onPreview, onTop) { pendingDelete.value = resume }
                    }
                }
            }
        }
        // The button row sits outside the weighted Box, so it stays pinned at the bottom whatever
        // the list shows.
        Row(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(16.dp)) {
            Button(
                onClick = onCreate,
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                modifier = Modifier.weight(1f).height(44.dp),
            ) { Text("创建简历") }
        }
    }
}

/**
 * Tapping the card body opens the editor in summary mode or when no preview callback is given;
 * otherwise it opens the preview.
 */
@Composable
private fun ResumeListCard(
    resume: Resume,
    summaryMode: Boolean,
    enabled: Boolean,
    onEdit: (Int) -> Unit,
    onPreview: ((Int) -> Unit)?,
    onTop: ((Int) -> Unit)?,
    onDelete: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth()
            .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
            .clickable { if (summaryMode || onPreview == null) onEdit(resume.id) else onPreview(resume.id) }
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The non-filling weight lets a long name ellipsize while the default tag stays right
            // next to the text instead of being pushed to the far edge.
            Text(
                resume.displayName.ifEmpty { "我的简历" },
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f, fill = false),
            )
            // Comparing with true treats a null flag as not default.
            if (resume.isDefault == true) {
                Spacer(Modifier.width(8.dp))
                ColoredTag("默认", AppColors.primary, AppColors.PrimaryLight)
            }
        }
        // Blank text falls back to the joined position names, skipping null or blank ones. For
        // example, text " " with names ["A", null, ""] gives "A", and an empty result hides the
        // line.
        val position = resume.expectedPositionText?.ifBlank { null }
            ?: resume.expectedPositions.orEmpty().mapNotNull { it.name?.ifBlank { null } }.joinToString("、")
        if (position.isNotEmpty()) {
            Text("期望职位：$position", fontSize = 13.sp, color = AppColors.textSecondary, modifier = Modifier.padding(top = 6.dp))
        }
        // A null completeness hides the line entirely.
        resume.completeness?.let {
            Text("完整度 $it%", fontSize = 12.sp, color = AppColors.textTertiary, modifier = Modifier.padding(top = 4.dp))
        }
        // Only the full mode shows actions. Preview and pin appear only when their callbacks are
        // given, and every button follows `enabled`.
        if (!summaryMode) {
            Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.End) {
                IconTextButton(Icons.Filled.Edit, "编辑", AppColors.primary, enabled) { onEdit(resume.id) }
                if (onPreview != null) IconTextButton(Icons.Filled.Visibility, "预览", AppColors.primary, enabled) { onPreview(resume.id) }
                if (onTop != null) IconTextButton(Icons.Filled.Star, "置顶", AppColors.warning, enabled) { onTop(resume.id) }
                IconTextButton(Icons.Filled.Delete, "删除", AppColors.error, enabled, onDelete)
            }
        }
    }
}
