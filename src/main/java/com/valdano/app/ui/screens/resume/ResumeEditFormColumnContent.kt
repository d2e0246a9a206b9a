/*
 * Renders the resume edit form's job-preference rows inside the caller's column: seeking status,
 * job type, salary, regions, skills and visibility. Every value is a caller-owned MutableState, so
 * dropdowns and text rows write straight back into it, and a recomposition redraws the form.
 * Salary and region rows only set a show-picker flag when tapped and leave all picking to the
 * caller. The visibility block also takes a bring-into-view requester and a highlight flag, so the
 * caller can scroll to it and tint it.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

@Composable
internal fun ColumnScope.ResumeEditFormColumnContent(
    seekingStatusOptions: List<Pair<String, String>>,
    jobTypeOptions: List<Pair<String, String>>,
    focusTarget: ResumeEditFocusTarget,
    visibilityBringIntoView: BringIntoViewRequester,
    seekingStatus: MutableState<String>,
    expectedJobType: MutableState<String>,
    expectedSalaryMin: MutableState<String>,
    expectedSalaryMax: MutableState<String>,
    showSalaryPicker: MutableState<Boolean>,
    expectedRegionIds: MutableState<List<Int>>,
    regionOptions: MutableState<List<Pair<String, String>>>,
    expectedRegionsTouched: MutableState<Boolean>,
    loadedRegionNames: MutableState<List<String>>,
    resumeRegionLimit: MutableState<Int>,
    showRegionPicker: MutableState<Boolean>,
    skills: MutableState<String>,
    visibilityHighlight: MutableState<Boolean>,
    visibilityOptions: List<Pair<String, String>>,
    visibilityHints: Map<String, String>,
    visibility: MutableState<String>,
) {
    showMiniDropdownRow("求职状态", seekingStatus.value, seekingStatusOptions) { seekingStatus.value = it }
    showMiniFormDivider()
    showMiniDropdownRow("工作类型", expectedJobType.value, jobTypeOptions) { expectedJobType.value = it }
    showMiniFormDivider()
    // The range appears only when both bounds are non-blank, e.g. "8000" and "12000" give "8000 -
    // 12000 元/月"; if either is blank, an empty value goes to the row along with the placeholder.
    val salaryRange = if (expectedSalaryMin.value.isBlank() || expectedSalaryMax.value.isBlank()) "" else "${expectedSalaryMin.value} - ${expectedSalaryMax.value} 元/月"
    showMiniClickableRow("期望薪资", salaryRange, "请选择") { showSalaryPicker.value = true }
    showMiniFormDivider()
    // Ids are matched against option keys as strings, so id 12 finds the key "12"; ids with no
    // matching option are dropped by mapNotNull, so this list can be shorter than the selection.
    val selectedRegionLabels = expectedRegionIds.value.mapNotNull { regionId ->
        regionOptions.value.firstOrNull { it.first == regionId.toString() }?.second
    }
    // Until the options cover every selected id, show the names loaded with the resume unless the user edited the selection.
    val regionDisplay = if (
        selectedRegionLabels.size < expectedRegionIds.value.size &&
        !expectedRegionsTouched.value &&
        loadedRegionNames.value.isNotEmpty()
    ) loadedRegionNames.value.joinToString("、") else selectedRegionLabels.joinToString("、")
    // The limit is read on every recomposition, so the placeholder follows any change to
    // resumeRegionLimit.
    showMiniClickableRow("期望地区", regionDisplay, "请选择（最多${resumeRegionLimit.value}个）") { showRegionPicker.value = true }
    // This only warns; the stored id list is not trimmed here, and it stays over the limit until
    // the user picks again.
    if (expectedRegionIds.value.size > resumeRegionLimit.value) {
        Text(
            text = "期望地区最多${resumeRegionLimit.value}个，重新选择后只保留${resumeRegionLimit.value}个",
            color = AppColors.textTertiary,
            fontSize = 12.sp,
            modifier = Modifier.padding(bottom = 8.dp),
        )
    }
    showMiniFormDivider()
    // The focus requester comes from the slot keyed "skills", which lets the caller move focus to
    // this field.
    showMiniTextRow("技能标签", skills.value, "如: JavaScript,Vue,React", focusRequester = focusTarget.findSlot("skills")) { skills.value = it }
    showMiniFormDivider()
    // Background comes before padding in the chain, so the highlight tint also covers the 6dp
    // padding around the dropdown.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(visibilityBringIntoView)
            .background(if (visibilityHighlight.value) AppColors.highlightBackground else Color.Transparent, RoundedCornerShape(8.dp))
            .padding(6.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        showMiniDropdownRow("简历可见范围", visibility.value, visibilityOptions) { visibility.value = it }
        // A hint is drawn only when the map has an entry for the current visibility value;
        // otherwise nothing is added below the dropdown.
        visibilityHints[visibility.value]?.let {
            Text(
                text = it,
                color = AppColors.textTertiary,
                fontSize = 12.sp,
                lineHeight = 18.sp,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }
    }
}
