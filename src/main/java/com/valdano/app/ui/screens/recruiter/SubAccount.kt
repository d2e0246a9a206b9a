package com.valdano.app.ui.screens.recruiter

/** 企业成员（企业主或子账号），来自 GET /companies/mine/members */
data class SubAccount(
    val userId: Int = 0,
    val nickname: String? = null,
    val realName: String? = null,
    val phone: String? = null,
    val avatar: String? = null,
    val isOwner: Boolean = false,
    val status: String? = null,
    /** 企业主给成员的备注名 */
    val remark: String? = null,
    /** 企业主分给该成员可用的 E 币 */
    val ecoinQuota: Int = 0,
) {
    /** 备注名优先，其次实名、昵称，都为空时为手机号 */
    val displayName: String
        get() = listOf(remark, realName, nickname).firstOrNull { !it.isNullOrBlank() } ?: phone.orEmpty()
}
