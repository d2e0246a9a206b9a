/*
 * Wraps the company member-invite endpoints as suspend calls through APIClient.requestOn. Each
 * call posts to a fixed path and deserializes the response into its result type through a Gson
 * TypeToken.
 */
package com.valdano.app.data.invite

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient

object MemberInviteApi {
    /**
     * The invite id is placed in the path, and the body always sends confirm=true.
     */
    suspend fun accept(inviteId: Int): MemberInviteAcceptResult =
        APIClient.requestOn(
            method = "POST",
            path = "/companies/member-invites/$inviteId/accept",
            body = mapOf("confirm" to true),
            type = object : TypeToken<MemberInviteAcceptResult>() {}.type,
        )

    /**
     * 企业端：邀请员工加入。
     */
    suspend fun create(phone: String): MemberInviteCreated =
        APIClient.requestOn(
            method = "POST",
            path = "/companies/mine/member-invites",
            body = mapOf("phone" to phone),
            type = object : TypeToken<MemberInviteCreated>() {}.type,
        )

    /**
     * Posts with a null body; the path identifies neither the company nor the member.
     */
    suspend fun leaveCompany(): LeaveCompanyResult =
        APIClient.requestOn(
            method = "POST",
            path = "/companies/members/leave",
            body = null,
            type = object : TypeToken<LeaveCompanyResult>() {}.type,
        )
}
