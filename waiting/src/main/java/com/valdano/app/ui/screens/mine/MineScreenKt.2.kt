package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.compose.MineIconRes
import app.ui.theme.AppColors

/**
 * Builds the two tool cards for recruiters or job seekers, and both cards share one click handler.
 */
@Composable
private fun MineQuickMenu(
    isRecruiter: Boolean,
    isVerified: Boolean,
    showAdvanced: Boolean = false,
    hideOrders: Boolean = false,
    showSubAccounts: Boolean = true,
    showShop: Boolean = false,
    onTextClick: ValueCallback2,
    onFallbackClick: NoArgAction,
    onServiceClick: NoArgAction
) {
    // 招聘者显示企业管理细项，求职者显示求职工具
    val menuItems: List<MineMenuItem>
    // Both lists are assigned exactly once in each branch, so they can stay val.
    val otherItems: List<MineMenuItem>
    if (isRecruiter) {
        menuItems = listOf(
            MineMenuItem("岗位管理", "job_manage", toolIcon = RecruiterToolIcon.JOB_MANAGE, color = AppColors.JobManageTint),
            MineMenuItem("浏览记录", "hr_resume_view_history", toolIcon = RecruiterToolIcon.HISTORY, color = AppColors.HistoryTint),
            MineMenuItem("招聘数据", "recruit_data", toolIcon = RecruiterToolIcon.DATA, color = AppColors.DataTint),
            if (showShop && !hideOrders) MineMenuItem("道具商城", "prop_mall?tab=mall", toolIcon = RecruiterToolIcon.SHOP, color = AppColors.ShopTint) else null
        ).filterNotNull()
        // Orders, company verification/management and sub-accounts are hidden when hideOrders is set
        otherItems = listOf(
            MineMenuItem("订单管理", "order_list", toolIcon = RecruiterToolIcon.ORDER),
            MineMenuItem("实名认证", "identity_verify", toolIcon = RecruiterToolIcon.IDENTITY),
            MineMenuItem("企业认证", "company_verify", toolIcon = RecruiterToolIcon.COMPANY_CERT),
            MineMenuItem("企业管理", "company_manage", toolIcon = RecruiterToolIcon.COMPANY_MANAGE),
            MineMenuItem("我的收藏", "favorites", toolIcon = RecruiterToolIcon.FAVORITE),
            MineMenuItem("通话记录", "direct_call_records", toolIcon = RecruiterToolIcon.DIAL),
            MineMenuItem("子账号", "sub_accounts", toolIcon = RecruiterToolIcon.SUB_ACCOUNT),
            MineMenuItem("联系客服", "", toolIcon = RecruiterToolIcon.SERVICE, onToolClick = onServiceClick, showBadge = false)
        ).filter { item ->
            when {
                // This runs before the sub_accounts check, so hideOrders removes those four routes
                // even when showSubAccounts is true.
                hideOrders && item.route in listOf("order_list", "company_verify", "company_manage", "sub_accounts") -> false
                item.route == "sub_accounts" && !showSubAccounts -> false
                else -> true
            }
        }
    } else {
        menuItems = listOf(
            MineMenuItem("在线简历", "resume_list", MineIconRes.ONLINE_RESUME),
            MineMenuItem("附件简历", "resume_attachments", MineIconRes.ATTACHMENT_RESUME),
            MineMenuItem("投递记录", "my_applications", MineIconRes.APPLICATION_RECORD),
            MineMenuItem("我的收藏", "favorites", MineIconRes.FAVORITE)
        )
        otherItems = listOf(
            MineMenuItem("求职期望", "expected_positions", MineIconRes.JOB_EXPECTATION),
            MineMenuItem("求职状态", "seeking_status", MineIconRes.SEEKING_STATUS),
            MineMenuItem("目标求职地", "target_location", MineIconRes.TARGET_LOCATION),
            MineMenuItem("浏览记录", "browse_history", MineIconRes.BROWSE_HISTORY),
            MineMenuItem("面试邀请", "my_interviews", MineIconRes.INTERVIEW_INVITE),
            MineMenuItem("招聘会", "job_fair_list", MineIconRes.JOB_FAIR, showBadge = false),
            MineMenuItem("订阅好活", "seeker_job_alert", MineIconRes.JOB_ALERT)
        )
    }

    // Keyed on all three inputs, so a change in verification or either callback rebuilds the
    // shared handler instead of keeping stale values.
    val fallbackClick = remember(onTextClick, isVerified, onFallbackClick) {
        MenuItemClickHandler(
            onTextClick = onTextClick,
            isVerified = isVerified,
            onFallbackClick = onFallbackClick
        )
    }

    MineToolsCard(
        title = "常用功能",
        items = menuItems,
        secondary = false,
        showAdvanced = showAdvanced,
        onItemClick = fallbackClick
    )

    // The secondary card always passes showAdvanced = false, whatever the caller set.
    MineToolsCard(
        title = "其他功能",
        items = otherItems,
        secondary = true,
        showAdvanced = false,
        onItemClick = fallbackClick
    )
}
