package com.valdano.app.data.invite

/** 我收到的、待处理的企业成员邀请（GET /companies/member-invites/mine）。 */
data class PendingMemberInvite(
    val inviteId: Int = 0,
    val companyId: Int? = null,
    val companyName: String? = null,
    val inviteCode: String? = null,
    val expiresAt: String? = null,
)

/** 企业主发出的邀请（POST /companies/mine/member-invites 的回复）。 */
data class MemberInviteCreated(
    val id: Int = 0,
    val phone: String? = null,
    val inviteCode: String? = null,
    val link: String? = null,
    val expiresAt: String? = null,
    val companyName: String? = null,
)

/** 企业的邀请记录：邀请码 code 与链接 link。 */
data class MemberInviteRecord(
    val id: Int = 0,
    val phone: String? = null,
    val code: String? = null,
    val link: String? = null,
    val status: String? = null,
    val expiresAt: String? = null,
)
