/*
 * Turns one field of a VipPackage into a display value chosen by kind. Prices, labels, quotas and
 * gift counts become strings, kind 8 returns hasAnalytics unchanged, and any unknown kind returns
 * true.
 */
package com.valdano.app.ui.screens.vip

import com.valdano.app.data.model.VipPackage

internal class VipPackageFieldFormatter(
    private val kind: Int,
) : (VipPackage) -> Any? {
    override fun invoke(item: VipPackage): Any = when (kind) {
        0 -> "¥${formatPrice(item.price)}"
        1 -> packageLabel(item)
        2 -> {
            val maxJobs = item.maxJobCount
            // Both 0 and any value of 99999 or more show as "不限"; for example, 50 shows "50" and
            // 100000 shows "不限".
            if (maxJobs == 0 || maxJobs >= 99999) "不限" else maxJobs.toString()
        }

        3 -> {
            val maxResume = item.maxResumeDownload
            if (maxResume == 0 || maxResume >= 99999) "不限" else maxResume.toString()
        }

        4 -> "${item.dailyFreeRefreshCount}次/天"
        5 -> "${item.dailyFreeChatCount}次/天"
        // Zero or negative gift counts show as "-".
        6 -> if (item.ecoinGift > 0) item.ecoinGift.toString() else "-"
        7 -> if (item.fairTicket > 0) "${item.fairTicket}张" else "-"
        8 -> item.hasAnalytics
        else -> true
    }
}
