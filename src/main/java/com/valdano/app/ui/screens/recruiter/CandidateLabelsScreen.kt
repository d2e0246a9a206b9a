/*
 * Shows the company's candidate label dictionary and lets the user edit it. CandidateLabelsScreen
 * keeps one CandidateLabelsPageState and loads the dictionary with fetchLabels when it first
 * enters composition. It then draws a spinner, an error, an empty view or the list, based on the
 * state's labels, loading and loadError fields. The editor dialog and the delete confirmation open
 * from editorVisible and pendingDelete. Saving and deleting go through CandidateLabelRepository,
 * set busy while they run and call CandidateLabelStore.bumpDictVersion on success. A successful
 * save reloads the whole list, while a delete only filters the removed label out of the local
 * list.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.model.CandidateLabelDictItem
import com.valdano.app.data.model.CandidateLabelRules
import com.valdano.app.data.repo.CandidateLabelRepository
import com.valdano.app.data.store.CandidateLabelStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The longest label name the editor accepts. */
const val CANDIDATE_LABEL_NAME_MAX_LENGTH = 10

/**
 * 候选人标签管理：企业的标签字典，可新建、改名/改色与删除（删除后已打的该标签一并去掉）。
 */
@Composable
fun CandidateLabelsScreen(onBack: () -> Unit) {
    // The context is used for toasts in the load, save and delete paths.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The state is created once and handed the screen's coroutine scope; loadLabels launches in
    // that scope, so the scope must be set before any retry runs.
    val state = remember { CandidateLabelsPageState().also { it.scope = scope } }
    // Keyed on the remembered state, so the first load runs once when the screen is composed and
    // not again on recomposition.
    LaunchedEffect(state) { state.fetchLabels(context, null) }

    Scaffold(
        topBar = { ValdanoTopBar("候选人标签", onBack) },
        containerColor = AppColors.bgPrimary,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("给候选人打标签，方便筛选与跟进", fontSize = 13.sp, color = AppColors.textSecondary, modifier = Modifier.weight(1f))
                // Disabled while a save or delete runs; passing null opens the editor empty, in
                // create mode.
                TextButton(enabled = !state.busy, onClick = { openLabelEditor(state, null) }) {
                    Text("新建标签", color = AppColors.brandAction)
                }
            }
            Box(Modifier.fillMaxSize()) {
                // The branches are checked in order, and a non-empty list wins over loading and
                // error. A reload, or a failed reload, therefore keeps the list on screen;
                // fetchLabels reports that failure as a toast instead.
                when {
                    state.labels.isEmpty() && state.loading ->
                        CircularProgressIndicator(Modifier.align(Alignment.Center), color = AppColors.brandAction)
                    // The retry action is built from kind 1, the page state and the context.
                    state.labels.isEmpty() && state.loadError.isNotEmpty() -> EmptyStateView(
                        title = state.loadError,
                        isError = true,
                        actionText = "重试",
                        onAction = ScreenActionInvoker(1, state, context),
                    )
                    state.labels.isEmpty() -> EmptyStateView(title = "还没有标签", subtitle = "点击右上角新建标签")
                    else -> LazyColumn(Modifier.fillMaxSize()) {
                        // Rows are keyed by label id, so each row keeps its identity when a label
                        // is removed from the list. Delete taps go to CandidateLabelCallback kind
                        // 0 with the tapped item.
                        items(state.labels, key = { it.id }) { item ->
                            CandidateLabelRow(item, onClick = { handleLabelClick(state, context, item) }, onDelete = CandidateLabelCallback(state, 0))
                        }
                    }
                }
            }
        }
    }

    // The dialog follows state.editorVisible, which openLabelEditor sets and a successful save
    // clears.
    if (state.editorVisible) {
        CandidateLabelEditorDialog(state, scope, context)
    }
    // A non-null pendingDelete shows the confirmation. Tapping outside is ignored while busy, but
    // the cancel button clears it at any time, and the confirm button is disabled while busy.
    state.pendingDelete?.let { item ->
        AlertDialog(
            onDismissRequest = { if (!state.busy) state.pendingDelete = null },
            title = { Text("删除标签") },
            text = { Text("删除“${item.name}”后，已打上该标签的候选人将不再显示它。") },
            confirmButton = {
                TextButton(enabled = !state.busy, onClick = { scope.launch { deleteLabel(state, context, item) } }) {
                    Text("删除", color = AppColors.danger)
                }
            },
            dismissButton = { TextButton(onClick = { state.pendingDelete = null }) { Text("取消") } },
        )
    }
}

@Composable
private fun CandidateLabelRow(item: CandidateLabelDictItem, onClick: () -> Unit, onDelete: (Any) -> Unit) {
    // The whole row opens the editor through onClick, and the delete button passes the row's item
    // to onDelete.
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The dot uses labelColor, which falls back to the first dictionary colour for a missing
        // or unparsable value.
        Box(Modifier.size(12.dp).clip(CircleShape).background(labelColor(item.color)))
        Spacer(Modifier.width(10.dp))
        Text(item.name, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        // Shows how many candidates carry this label.
        Text("${item.candidateCount}人", fontSize = 13.sp, color = AppColors.textTertiary)
        TextButton(onClick = { onDelete(item) }) { Text("删除", color = AppColors.textSecondary) }
    }
}

@Composable
private fun CandidateLabelEditorDialog(state: CandidateLabelsPageState, scope: CoroutineScope, context: Context) {
    // Both setters are remembered per state, so recomposition reuses the same callback objects;
    // the name field uses kind 1 and the colour swatches use kind 2.
    val onName = remember(state) { CandidateLabelCallback(state, 1) }
    val onColor = remember(state) { CandidateLabelCallback(state, 2) }
    // Tapping outside closes the dialog unless a save is in flight. An editorId of 0 means a new
    // label and picks the 新建标签 title.
    AlertDialog(
        onDismissRequest = { if (!state.editorSubmitting) state.editorVisible = false },
        title = { Text(if (state.editorId == 0) "新建标签" else "编辑标签") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Input is cut to CANDIDATE_LABEL_NAME_MAX_LENGTH characters before it reaches the
                // state; pasting 12 characters keeps the first 10.
                OutlinedTextField(
                    value = state.editorName,
                    onValueChange = { onName(it.take(CANDIDATE_LABEL_NAME_MAX_LENGTH)) },
                    singleLine = true,
                    placeholder = { Text("标签名称，最多${CANDIDATE_LABEL_NAME_MAX_LENGTH}个字") },
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // One swatch is drawn per allowed colour, and only the one equal to
                    // editorColor gets the 3dp border.
                    CandidateLabelRules.COLORS.forEach { color ->
                        val selected = color == state.editorColor
                        Box(
                            Modifier
                                .size(28.dp)
                                .clip(CircleShape)
                                .background(labelColor(color))
                                .border(if (selected) 3.dp else 0.dp, AppColors.textPrimary, CircleShape)
                                .clickable { onColor(color) },
                        )
                    }
                }
            }
        },
        confirmButton = {
            TextButton(enabled = !state.editorSubmitting, onClick = { scope.launch { submitLabelEditor(state, context) } }) {
                // The save button is disabled while editorSubmitting is true, and it runs
                // submitLabelEditor in the screen's scope.
                Text("保存", color = AppColors.brandAction)
            }
        },
        dismissButton = { TextButton(onClick = { state.editorVisible = false }) { Text("取消") } },
    )
}

/** Loads the dictionary in the screen's scope (the retry). */
fun CandidateLabelsPageState.loadLabels(context: Context, onDone: (() -> Unit)?) {
    // While scope is still null, the safe call launches nothing.
    scope?.launch { fetchLabels(context, onDone) }
}

/** Loads the dictionary; a failure shows in [CandidateLabelsPageState.loadError]. [onDone] runs after either. */
suspend fun CandidateLabelsPageState.fetchLabels(context: Context, onDone: (() -> Unit)?) {
    // A call made while a load is running returns at once, so that call's onDone never runs.
    if (loading) return
    loading = true
    // Clearing the old error first lets the spinner, rather than the stale error, show while an
    // empty list reloads.
    loadError = ""
    try {
        labels = CandidateLabelRepository.dict()
    } catch (e: Exception) {
        // A null or blank exception message becomes 加载失败. The labels already held are kept.
        loadError = e.message?.ifBlank { null } ?: "加载失败"
        // With labels on screen, the screen's when hides the error view, so the error is also
        // toasted; with an empty list, only the error view shows it.
        if (labels.isNotEmpty()) Toast.makeText(context, loadError, Toast.LENGTH_SHORT).show()
    } finally {
        // The finally block runs after both success and failure, so a load that started always
        // resets loading and always calls onDone.
        loading = false
        onDone?.invoke()
    }
}

/** Tapping a label opens the editor on it (not while another request runs). */
fun handleLabelClick(state: CandidateLabelsPageState, context: Context, item: CandidateLabelDictItem) {
    // This stops the editor fields from being replaced while a save or delete is running.
    if (state.busy) {
        Toast.makeText(context, "请稍候", Toast.LENGTH_SHORT).show()
        return
    }
    openLabelEditor(state, item)
}

private fun openLabelEditor(state: CandidateLabelsPageState, item: CandidateLabelDictItem?) {
    // editorId 0 marks a new label; submitLabelEditor turns it into a null id for saveLabel.
    state.editorId = item?.id ?: 0
    state.editorName = item?.name.orEmpty()
    // With no item, or a colour outside CandidateLabelRules.COLORS, the first allowed colour is
    // used, so exactly one swatch is selected.
    state.editorColor = item?.color?.takeIf { it in CandidateLabelRules.COLORS } ?: CandidateLabelRules.COLORS[0]
    state.editorVisible = true
}

/** Saves the editor: an empty name is refused here, a duplicate by the server. */
internal suspend fun submitLabelEditor(state: CandidateLabelsPageState, context: Context) {
    // The name is trimmed, so a name of only spaces counts as empty, and the trimmed name is what
    // gets saved.
    val name = state.editorName.trim()
    if (name.isEmpty()) {
        Toast.makeText(context, "请输入标签名称", Toast.LENGTH_SHORT).show()
        return
    }
    // This check comes after the empty-name check, so the empty-name toast still shows while a
    // save is running.
    if (state.editorSubmitting) return
    state.editorSubmitting = true
    state.busy = true
    try {
        // An id above 0 updates that label; 0 goes out as null, which is the create case.
        CandidateLabelRepository.saveLabel(state.editorId.takeIf { it > 0 }, name, state.editorColor)
        // The editor closes only on success; on failure it stays open with the input kept.
        state.editorVisible = false
        CandidateLabelStore.bumpDictVersion()
        Toast.makeText(context, "已保存", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Toast.makeText(context, e.message?.ifBlank { null } ?: "保存失败", Toast.LENGTH_SHORT).show()
    } finally {
        state.editorSubmitting = false
        state.busy = false
    }
    // This runs after the finally block, so busy is already false. editorVisible is false after a
    // successful save, and also if the dialog was closed with 取消 during the request; in either
    // case the list is reloaded from the server.
    if (!state.editorVisible) state.fetchLabels(context, null)
}

private suspend fun deleteLabel(state: CandidateLabelsPageState, context: Context, item: CandidateLabelDictItem) {
    // There is no submitting guard here; the confirm button is disabled while busy is true.
    state.busy = true
    try {
        CandidateLabelRepository.deleteLabel(item.id)
        // On success the dialog closes and the label is dropped from the local list by id, without
        // a reload. On failure, pendingDelete stays set, so the dialog remains for another try.
        state.pendingDelete = null
        state.labels = state.labels.filterNot { it.id == item.id }
        CandidateLabelStore.bumpDictVersion()
    } catch (e: Exception) {
        Toast.makeText(context, e.message?.ifBlank { null } ?: "删除失败", Toast.LENGTH_SHORT).show()
    } finally {
        state.busy = false
    }
}

/** A label's colour ("#RRGGBB"); anything else is the first dictionary colour. */
fun labelColor(hex: String?): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex ?: CandidateLabelRules.COLORS[0])) }
        .getOrElse { Color(android.graphics.Color.parseColor(CandidateLabelRules.COLORS[0])) }
