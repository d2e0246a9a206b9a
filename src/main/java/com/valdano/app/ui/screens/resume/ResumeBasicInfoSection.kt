/*
 * Renders the basic-information rows of the resume form inside a Column, each bound two-way to a
 * MutableState the caller owns, with a divider between consecutive rows. Text, dropdown and
 * birthday rows write every edit or selection straight back into their state, so the caller reads
 * the current form values from those same states. Work experience is read-only here and only
 * displayed by looking up its label.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.KeyboardType

@Composable
internal fun ColumnScope.ResumeBasicInfoSection(
    genderOptions: List<Pair<String, String>>,
    educationOptions: List<Pair<String, String>>,
    experienceOptions: List<Pair<String, String>>,
    realName: MutableState<String>,
    gender: MutableState<String>,
    phone: MutableState<String>,
    email: MutableState<String>,
    birthday: MutableState<String>,
    education: MutableState<String>,
    workExperience: MutableState<String>,
) {
    showMiniTextRow("姓名", realName.value, "请输入真实姓名", onValueChange = { realName.value = it })
    showMiniFormDivider()
    showMiniDropdownRow("性别", gender.value, genderOptions, onSelect = { gender.value = it })
    showMiniFormDivider()
    showMiniTextRow("手机号", phone.value, "请输入手机号", keyboardType = KeyboardType.Phone, onValueChange = { phone.value = it })
    showMiniFormDivider()
    showMiniTextRow("邮箱", email.value, "请输入邮箱（选填）", keyboardType = KeyboardType.Email, onValueChange = { email.value = it })
    showMiniFormDivider()
    showBirthdayRow(birthday.value, onValueChange = { birthday.value = it })
    showMiniFormDivider()
    showMiniDropdownRow("最高学历", education.value, educationOptions, onSelect = { education.value = it })
    showMiniFormDivider()
    // Shows the label whose key equals workExperience; no match, or the key "any" even when
    // listed, falls back to the add-experience prompt.
    showWorkExperienceReadonlyRow(
        text = experienceOptions.firstOrNull { it.first == workExperience.value }
            ?.second
            ?.takeIf { workExperience.value != "any" }
            ?: "请先添加工作经历",
    )
}
