/*
 * Runs a contact fetch and clears the preparing flag, then either fills the contact picker state
 * or dials the single number, showing a toast on failure.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import com.valdano.app.data.model.JobContactItem
import com.valdano.app.util.dialPhone

/**
 * 获取联系电话后拉起拨号
 *
 * - 单个号码：直接拨打
 * - 多个号码：交给联系电话选择层，由用户挑选
 */
internal suspend fun launchCall(
    fetch: suspend () -> Result<List<JobContactItem>>,
    setPreparing: (Boolean) -> Unit,
    ui: JobDetailUiState,
    companyName: String,
    ctx: Context,
    onToast: (String) -> Unit
) {
    val result = try {
        fetch()
    } finally {
        // Runs in finally so the preparing flag clears even when fetch throws.
        setPreparing(false)
    }
    result.onSuccess { contacts ->
        if (contacts.size > 1) {
            ui.contactPickerSubtitle = companyName
            ui.contactPickerContacts = contacts
        } else {
            // An empty list does nothing, and a null phone is skipped.
            contacts.firstOrNull()?.phone?.let { ctx.dialPhone(it) }
        }
    }
    result.onFailure { error ->
        onToast(
            error.message?.takeIf { it.isNotBlank() }
                ?: "联系电话获取失败，请重试"
        )
    }
}
