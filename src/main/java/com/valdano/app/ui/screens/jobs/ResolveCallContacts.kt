/*
 * Applies for the job's call access and maps the outcome to a Result carrying the contact list.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.JobContactItem

/** 申请职位并取得联系电话；有联系人时申请错误仅作提示，无联系人时作为失败返回 */
internal suspend fun resolveCallContacts(
    jobId: Int,
    ui: JobDetailUiState,
    onToast: (String) -> Unit
): Result<List<JobContactItem>> {
    val apply = applyForCall(jobId, ui)
    // Stored before branching, so the prompt is kept even when no contacts return.
    apply.publicPrompt?.let { ui.publicResumePrompt = it }
    return if (apply.contacts.isNotEmpty()) {
        apply.applyError?.let(onToast)
        Result.success(apply.contacts)
    } else {
        Result.failure(Exception(apply.applyError ?: "联系电话获取失败，请重试"))
    }
}
