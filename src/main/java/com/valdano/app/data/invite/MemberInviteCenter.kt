/*
 * Holds the current user's pending invites as a StateFlow, together with an in-memory set of
 * dismissed invite ids. refresh reloads from the server and filters out dismissed ids, while
 * dismiss records an id and drops it from the current list. The set is never cleared in this
 * object, so it lasts as long as the process.
 */
package com.valdano.app.data.invite

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 发给当前手机号、待处理的企业成员邀请；用户忽略过的本次会话不再提示。 */
object MemberInviteCenter {
    private val dismissed = mutableSetOf<Int>()

    private val _pending = MutableStateFlow<List<PendingMemberInvite>>(emptyList())
    val pending: StateFlow<List<PendingMemberInvite>> = _pending.asStateFlow()

    /** 重新拉取待处理邀请；未登录时清空，失败时保留原样。 */
    suspend fun refresh() {
        if (!TokenManager.hasAccessToken()) {
            _pending.value = emptyList()
            return
        }
        val invites = runCatching {
            // An explicit Type from MemberInviteListMyPendingType is passed because a generic List
            // type argument alone does not keep its element type at runtime.
            APIClient.requestOn<List<PendingMemberInvite>>("GET", "/companies/member-invites/mine", type = MemberInviteListMyPendingType().type)
        }.getOrNull() ?: return
        _pending.value = invites.filter { it.inviteId !in dismissed }
    }

    /** 忽略一条邀请（不拒绝，邀请仍有效）。 */
    @JvmStatic
    fun dismiss(inviteId: Int) {
        dismissed += inviteId
        _pending.value = _pending.value.filter { it.inviteId != inviteId }
    }
}
