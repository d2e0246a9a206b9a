package com.valdano.app.data.account

/** 当前用户可切换到的账号（本人账号或其管理的企业账号） */
data class SwitchableAccount(
    val id: Int,
    val displayName: String? = null,
    val isCurrent: Boolean = false,
)

/** GET /accounts/switchable 的响应 */
data class SwitchableAccountList(val accounts: List<SwitchableAccount> = emptyList())

/** 「我的」页企业入口：账号关联开启时展示；尚无可切换的企业账号时走认领 */
data class CompanySwitchEntry(
    val visible: Boolean = false,
    val needsClaim: Boolean = true,
)

/** 可认领的企业（搜索结果）；已有认领在审核中的不能再选 */
data class ClaimableCompany(
    val id: Int,
    val name: String? = null,
    val isClaimPending: Boolean = false,
)

/** 我提交的企业认领及审核状态 */
data class MyCompanyClaim(
    val id: Int,
    val companyName: String? = null,
    val status: String? = null,
)
