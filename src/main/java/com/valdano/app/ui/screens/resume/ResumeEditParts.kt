package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.ResumeProjectItem
import com.valdano.app.data.model.WorkExperienceItem

/** An entry's remove button content. */
internal val removeTrainingButtonContent: @Composable RowScope.() -> Unit = { Text("删除", color = AppColors.error, fontSize = 12.sp) }

/** An attachment row's delete button content. */
internal val deleteAttachmentButtonContent: @Composable RowScope.() -> Unit = { Text("删除", color = AppColors.error, fontSize = 12.sp) }

/** Start and end month (yyyy-MM) of an entry; an empty end means "至今". */
@Composable
fun showMiniDateRangeRow(startDate: String, endDate: String, onFromYmChange: (String) -> Unit, onToYmChange: (String) -> Unit) {
    showEducationDateRange(startDate, endDate, allowPresent = true, required = false, onStartChange = onFromYmChange, onEndChange = onToYmChange)
}

/** Label above a multi-line input. */
@Composable
fun showMiniMultilineRow(label: String, value: String, placeholder: String, onValueChange: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(label, fontSize = 14.sp, color = AppColors.textSecondary)
        Box(Modifier.fillMaxWidth().heightIn(min = 72.dp).background(AppColors.bgWhite, RoundedCornerShape(8.dp)).padding(10.dp)) {
            if (value.isEmpty()) Text(placeholder, fontSize = 14.sp, color = AppColors.textPlaceholder)
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                textStyle = TextStyle(fontSize = 14.sp, color = AppColors.textPrimary),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/** The upload card of the attachment section. */
@Composable
fun showAttachmentCard(isUploading: Boolean, onClick: () -> Unit) {
    Box(
        Modifier.fillMaxWidth().padding(top = 8.dp).background(AppColors.PrimaryLight, RoundedCornerShape(12.dp))
            .clickable(enabled = !isUploading, onClick = onClick).padding(vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(if (isUploading) "上传中..." else "上传附件简历（PDF/Word）", fontSize = 14.sp, color = AppColors.primary)
    }
}

/** Kind 10: marks the attachment for deletion, which the page confirms. */
internal class AttachmentDeleteAction(
    private val kind: Int,
    private val item: ResumeAttachmentItem,
    private val pendingDeletion: MutableState<ResumeAttachmentItem?>,
) : () -> Unit {
    override fun invoke() {
        pendingDeletion.value = item
    }
}

/** One resume of a picker list; a tap hands it on. */
@Composable
fun LazyItemScope.ResumeListItem(resume: Any?, onSelected: (Any?) -> Unit) {
    val item = resume as Resume
    Column(
        Modifier.fillMaxWidth().clickable { onSelected(item) }.padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(item.displayName.ifEmpty { "我的简历" }, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        item.expectedPositionText?.let { Text(it, fontSize = 12.sp, color = AppColors.textSecondary) }
    }
}

@Composable
private fun EntryBlock(title: String, onRemove: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxWidth().background(AppColors.bgInput, RoundedCornerShape(12.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, modifier = Modifier.weight(1f), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            TextButton(onClick = onRemove, content = removeTrainingButtonContent)
        }
        content()
    }
}

/** Section card content: one editable block per work entry. */
internal fun WorkListSectionContent(workList: MutableState<List<WorkExperienceItem>>): @Composable ColumnScope.() -> Unit = {
    workList.value.forEachIndexed { index, work ->
        fun update(next: WorkExperienceItem) { workList.value = workList.value.toMutableList().also { it[index] = next } }
        EntryBlock(work.companyName.takeUnless { it.isNullOrBlank() } ?: "公司名称", { workList.value = workList.value.filterIndexed { i, _ -> i != index } }) {
            showMiniTextRow("公司名称", work.companyName.orEmpty(), "请输入公司名称") { update(work.copy(companyName = it)) }
            showMiniTextRow("职位名称", work.position.orEmpty(), "请输入职位") { update(work.copy(position = it)) }
            showMiniDateRangeRow(work.startDate.orEmpty(), work.endDate.orEmpty(), { update(work.copy(startDate = it)) }, { update(work.copy(endDate = it)) })
            showMiniMultilineRow("工作内容", work.description.orEmpty(), "工作内容（可选）") { update(work.copy(description = it)) }
        }
    }
}

/** Section card content: one editable block per project entry. */
internal fun ProjectListSectionContent(projects: MutableState<List<ResumeProjectItem>>): @Composable ColumnScope.() -> Unit = {
    projects.value.forEachIndexed { index, project ->
        fun update(next: ResumeProjectItem) { projects.value = projects.value.toMutableList().also { it[index] = next } }
        EntryBlock(project.projectName.takeUnless { it.isNullOrBlank() } ?: "项目名称", { projects.value = projects.value.filterIndexed { i, _ -> i != index } }) {
            showMiniTextRow("项目名称", project.projectName.orEmpty(), "请输入项目名称") { update(project.copy(projectName = it)) }
            showMiniTextRow("项目角色", project.projectRole.orEmpty(), "担任角色（可选）") { update(project.copy(projectRole = it)) }
            showMiniDateRangeRow(project.startDate.orEmpty(), project.endDate.orEmpty(), { update(project.copy(startDate = it)) }, { update(project.copy(endDate = it)) })
            showMiniMultilineRow("项目描述", project.description.orEmpty(), "项目内容（可选）") { update(project.copy(description = it)) }
        }
    }
}
