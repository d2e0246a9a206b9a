/*
 * Decides what tapping auto-refresh on a job does by checking three conditions in order:
 * membership, the job's tab, then the quota's auto-refresh flag. The first failing check either
 * shows the membership dialog or sets a toast and stops. Only when all three pass is the job
 * stored in autoRefreshTarget.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job

internal class AutoRefreshClickAction(
    private val job: Job,
    private val refreshQuota: MutableState<Map<String, Any?>>,
    private val showAutoRefreshMembershipDialog: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val autoRefreshTarget: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        // A missing or non-String value casts to null, which is not "active", so the membership
        // dialog opens.
        val membershipState = refreshQuota.value["membershipState"] as? String
        if (membershipState != "active") {
            showAutoRefreshMembershipDialog.value = true
            return
        }
        val tab = mapJobStatusToTab(job)
        if (tab != "approved") {
            toast.value = when (tab) {
                "closed" -> "岗位已下架，重新发布后自动继续"
                "rejected" -> "岗位未通过审核，自动刷新暂停"
                "pending" -> "岗位待审核，通过后自动继续"
                else -> refreshQuota.value["autoRefreshPauseReason"] as? String ?: "与手动刷新共用套餐每日次数"
            }
            return
        }
        // A missing key also fails here, because only a literal true lets the job through.
        val autoRefreshEnabled = refreshQuota.value["autoRefreshEnabled"] as? Boolean
        if (autoRefreshEnabled != true) {
            toast.value = "自动刷新当前已暂停"
            return
        }
        autoRefreshTarget.value = job
    }
}
