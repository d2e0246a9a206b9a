package com.valdano.app.ui.screens.talents

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeImproveInviteOption
import com.valdano.app.data.model.ResumeImproveInviteState
import com.valdano.app.data.model.ResumeImproveItems
import com.valdano.app.data.repo.ResumeImproveInviteRepository
import kotlin.coroutines.cancellation.CancellationException

/** The resume's parts a recruiter may invite the candidate to improve, each marked filled when the resume has it. */
internal fun resumeImproveOptions(resume: Resume?): List<ResumeImproveInviteOption> {
    val filled = mapOf(
        "avatar" to !(resume?.avatar ?: resume?.photoUrl).isNullOrBlank(),
        "selfDescription" to !resume?.selfDescription.isNullOrBlank(),
        "workExperiences" to !resume?.workExperiences.isNullOrEmpty(),
        "educations" to !resume?.educations.isNullOrEmpty(),
        "projects" to !resume?.projects.isNullOrEmpty(),
        "skills" to !resume?.skills.isNullOrBlank(),
        "expectation" to (!resume?.expectedPositions.isNullOrEmpty() || resume?.expectedJobCategoryId != null || resume?.expectedSalaryMin != null),
    )
    return ResumeImproveItems.KEYS.map { key -> ResumeImproveItems.toItem(key to null).copy(filled = filled[key] == true) }
}

/** An invite is worth sending while some part of the resume is empty. */
internal fun resumeImproveInviteState(options: List<ResumeImproveInviteOption>): ResumeImproveInviteState =
    if (options.any { !it.filled }) ResumeImproveInviteState(canInvite = true)
    else ResumeImproveInviteState(canInvite = false, reason = "简历各项均已填写，无需邀请完善")

/**
 * Sends the invite for application [pageIndex] with the ticked [selectedItems] (TalentInviteLauncher):
 * on success the sheet ([resultsState]) closes and [counterState] counts it; the server's refusal
 * (nothing ticked, say) is toasted.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun talentInviteLoadBlock(
    pageIndex: Int,
    selectedItems: List<*>,
    context: Context,
    resultsState: MutableState<*>,
    counterState: MutableIntState,
    loadingState: MutableState<Boolean>,
) {
    try {
        ResumeImproveInviteRepository.create(pageIndex, selectedItems.filterIsInstance<ResumeImproveInviteOption>())
        counterState.intValue += 1
        (resultsState as MutableState<Boolean>).value = false
        Toast.makeText(context, "已邀请对方完善简历", Toast.LENGTH_SHORT).show()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Toast.makeText(context, e.message?.takeIf { it.isNotBlank() } ?: "邀请发送失败", Toast.LENGTH_SHORT).show()
    } finally {
        loadingState.value = false
    }
}

/** The invite sheet: one box per part of the resume (filled ones say so); 发送邀请 hands the ticked ones to [onSend]. */
@Composable
internal fun ResumeImproveInviteDialog(
    options: List<ResumeImproveInviteOption>,
    sending: Boolean,
    onDismiss: () -> Unit,
    onSend: (List<ResumeImproveInviteOption>) -> Unit,
) {
    val picked = remember { mutableStateOf(emptySet<String>()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("邀请完善简历") },
        text = {
            Column {
                options.forEach { option ->
                    val checked = option.key in picked.value
                    Row(
                        Modifier.fillMaxWidth().clickable { picked.value = if (checked) picked.value - option.key else picked.value + option.key },
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Checkbox(checked = checked, onCheckedChange = null)
                        Text(option.label.orEmpty() + if (option.filled) "（已填写）" else "", fontSize = 14.sp, color = AppColors.textPrimary)
                    }
                }
            }
        },
        confirmButton = {
            TextButton(enabled = !sending, onClick = { onSend(options.filter { it.key in picked.value }) }) { Text("发送邀请") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** The talents list's state actions (TalentClickAction's role switch hands kind 1 on as its end). */
class TalentListStateAction(private val uiState: TalentListUiState, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind 1: the role switch has ended; the no-company gate that offered it closes.
        if (kind == 1) uiState.noCompanyGate = false
    }
}
