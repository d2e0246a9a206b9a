package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job

// Job manage's auto-refresh: the membership dialog AutoRefreshClickAction raises, and the interval
// picker for the job it picks (saved through saveAutoRefresh).

/** The job manage tab a job's status belongs to ("" for a status no tab shows). */
internal fun mapJobStatusToTab(job: Job): String = when (val status = job.status.orEmpty()) {
    "approved", "pending", "closed", "expired", "rejected" -> status
    else -> ""
}

/** The intervals auto-refresh can run at, in hours. */
internal val AUTO_REFRESH_HOURS = listOf(2, 4, 6, 12, 24)

@Composable
internal fun AutoRefreshDialogs(
    showMembershipDialog: MutableState<Boolean>,
    target: MutableState<Job?>,
    saving: Boolean,
    onNavigate: (String) -> Unit,
    onSave: (Job, Int) -> Unit,
) {
    if (showMembershipDialog.value) {
        AlertDialog(
            onDismissRequest = { showMembershipDialog.value = false },
            title = { Text("自动刷新") },
            text = { Text("自动刷新需开通会员套餐，与手动刷新共用套餐每日次数") },
            confirmButton = { AutoRefreshMembershipButton(onNavigate, showMembershipDialog) },
            dismissButton = { TextButton(onClick = { showMembershipDialog.value = false }) { Text("取消") } },
        )
    }
    val job = target.value ?: return
    AlertDialog(
        onDismissRequest = { if (!saving) target.value = null },
        title = { Text("自动刷新间隔") },
        text = {
            Column {
                AUTO_REFRESH_HOURS.forEach { hours ->
                    val current = job.autoRefreshIntervalHours == hours
                    TextButton(enabled = !saving, onClick = { onSave(job, hours) }) { Text("每${hours}小时" + if (current) "（当前）" else "") }
                }
                if (job.autoRefreshIntervalHours != null) {
                    TextButton(enabled = !saving, onClick = { onSave(job, 0) }) { Text("关闭自动刷新") }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(enabled = !saving, onClick = { target.value = null }) { Text("取消") } },
    )
}

/** The membership dialog's 去开通: closes the dialog and opens the VIP packages. */
internal fun autoRefreshMembershipAction(showMembershipDialog: MutableState<Boolean>, onNavigate: (String) -> Unit) {
    showMembershipDialog.value = false
    onNavigate("vip_pricing")
}

@Composable
internal fun membershipButtonContent() {
    Text("去开通")
}
