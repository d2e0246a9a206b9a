/*
 * Renders each entry of eduList as an editable card and writes every edit back by assigning a new
 * list to eduList.value. Each edit callback copies the list, replaces the entry at its captured
 * index with a copy carrying the changed field, and assigns the result, so readers of the state
 * get a fresh list. Delete filters that index out.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.app.data.model.EducationItem
import app.ui.theme.AppColors

class ResumeEditScreenEducationColumn(
    private val eduList: androidx.compose.runtime.MutableState<List<com.valdano.app.data.model.EducationItem>>,
    private val educationOptions: List<Pair<String, String>>
) {
    @Composable
    operator fun invoke(sectionCard: ColumnScope) {
        eduList.value.forEachIndexed { index, item ->
        Column(modifier = Modifier.fillMaxWidth().background(AppColors.bgInput, RoundedCornerShape(12.dp)).padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null or blank school name falls back to the placeholder heading.
                Text(item.school?.takeIf { !it.isBlank() } ?: "学校名称", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                // filterIndexed drops only the entry at this index, so every later entry moves up
                // by one.
                TextButton(onClick = { eduList.value = eduList.value.filterIndexed { i, _ -> i != index } }) { Text("删除", color = AppColors.error, fontSize = 12.sp) }
            }
            // Null fields are shown as empty strings, so editing one stores a non-null value.
            showMiniTextRow("学校", item.school ?: "", "学校名称") { i -> eduList.value = eduList.value.toMutableList().apply { this[index] = this[index].copy(school = i) } }
            // When needsMajor rejects the degree the row is hidden, but any stored major stays in
            // the item because changing the degree never clears it.
            if (needsMajor(item.degree)) {
                showMiniTextRow("专业", item.major ?: "", "专业名称") { i -> eduList.value = eduList.value.toMutableList().apply { this[index] = this[index].copy(major = i) } }
            }
            showMiniDropdownRow("学历", item.degree ?: "", educationOptions) { v -> eduList.value = eduList.value.toMutableList().apply { this[index] = this[index].copy(degree = v) } }
            showEducationDateRange(item.startDate ?: "", item.endDate ?: "", false, true, { v -> eduList.value = eduList.value.toMutableList().apply { this[index] = this[index].copy(startDate = v) } }, { v -> eduList.value = eduList.value.toMutableList().apply { this[index] = this[index].copy(endDate = v) } })
        }
    }
    }
}
