package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.ui.components.JobPhonePrivacySettings

/**
 * 发布/编辑职位时表单之外的状态：两个联系人、电话隐私、职位当前状态与来源页。
 * 联系人 A 默认是当前账号的手机号。
 */
internal class JobEditSessionState(draft: JobPostDraft?, defaultPhone: String) {
    var contactNameA by mutableStateOf(draft?.contactPerson ?: "")
    var contactPhoneA by mutableStateOf(draft?.phone?.takeIf { it.isNotBlank() } ?: defaultPhone)
    var contactNameB by mutableStateOf(draft?.contactPerson2 ?: "")
    var contactPhoneB by mutableStateOf(draft?.contactPhone2 ?: "")
    var phonePrivacy by mutableStateOf(draft?.phonePrivacy ?: "")
    var phonePrivacyOptions by mutableStateOf<JobPhonePrivacySettings?>(null)
    /** 编辑中职位的状态（如 expired），新发布时为 null */
    var status by mutableStateOf<String?>(null)
    var sourcePage by mutableStateOf("")
}
