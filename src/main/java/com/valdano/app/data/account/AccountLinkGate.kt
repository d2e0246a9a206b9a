/*
 * Holds at most one pending account-link prompt in a StateFlow that a host screen collects; show
 * replaces whatever was there, and confirm clears it only when given the exact instance being
 * shown.
 */
package com.valdano.app.data.account

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 账号关联提示：关联企业账号不能切回求职者、企业管理权限被取消（ACCOUNT_LINK_REVOKED）。
 * 待展示的提示放在 [prompt]，由宿主页面展示；用户确认后调用 [confirm]。
 */
object AccountLinkGate {

    sealed class Prompt {
        /** 关联企业账号（company_account）切回求职者 */
        object SwitchBack : Prompt()

        /** 企业管理权限已被取消，会话随之登出 */
        class Revoked(val message: String) : Prompt()
    }

    private val _prompt = MutableStateFlow<Prompt?>(null)
    val prompt: StateFlow<Prompt?> = _prompt.asStateFlow()

    fun show(prompt: Prompt) {
        _prompt.value = prompt
    }

    fun showRevoked(message: String) = show(Prompt.Revoked(message))

    /** 有关联提示待展示时为 true（此时不再另提示登录过期） */
    fun isLinkPending(): Boolean = _prompt.value != null

    /** 确认当前提示：是待展示的那一个时关闭它并返回 true，否则返回 false */
    @JvmStatic
    fun confirm(prompt: Prompt): Boolean {
        // Identity, not equality: each Revoked is a new object, so confirming a prompt that was
        // replaced in the meantime returns false and leaves the newer one showing. SwitchBack is a
        // single object, so confirming it always matches while it is pending.
        if (_prompt.value !== prompt) return false
        _prompt.value = null
        return true
    }
}
