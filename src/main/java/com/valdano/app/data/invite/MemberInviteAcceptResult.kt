/*
 * Result of accepting an invite; every field is nullable with a null default.
 */
package com.valdano.app.data.invite

data class MemberInviteAcceptResult(
    val companyName: String? = null,
    val joined: Boolean? = null,
    /** 已是该企业成员，非新加入 */
    val alreadyMember: Boolean? = null,
)
