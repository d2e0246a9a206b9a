package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.account.SwitchableAccount
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.invite.MemberInviteRecord
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/** The call records' next page (RecruiterMultiAction kind 1); [loading] is cleared when done, [failed] marks a failure. */
internal class `DirectCallRecordsScreenKt$DirectCallRecordsScreen$7$3$1$1`(
    private val paginator: Paginator<*>,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val failed: MutableState<*>,
    private val loading: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            paginator.loadMore { (failed as MutableState<Any?>).value = true }
        } finally {
            (loading as MutableState<Any?>).value = false
        }
    }
}

/** The orders reloaded for the filter just chosen (RecruiterMultiAction kind 2); a failure goes to [loadError]. */
internal class `OrderListScreenKt$OrderListScreen$5$1$1$1$1$1`(
    private val paginator: Paginator<*>,
    private val loadError: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val error = loadError as MutableState<Any?>
        error.value = null
        paginator.refresh { error.value = it.message?.ifBlank { null } ?: "加载失败" }
    }
}

/** An invite withdrawn (RecruiterMultiAction kind 3): [toast] says how it went, [reloadKey] reloads the lists. */
internal class `SubAccountsScreenKt$SubAccountsScreen$3$2$1$1$1`(
    private val record: MemberInviteRecord,
    private val toast: MutableState<*>,
    private val reloadKey: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            APIClient.post2("/companies/mine/member-invites/${record.id}/revoke", null)
            (toast as MutableState<Any?>).value = "邀请已撤回"
            (reloadKey as MutableState<Int>).value++
        } catch (e: Exception) {
            (toast as MutableState<Any?>).value = e.message ?: "撤回失败"
        }
    }
}

/**
 * An account switched (RecruiterMultiAction's default branch): [switching] is cleared, the switch is told by
 * name (a blank name reads 本人账号), then [onRoleSwitched] takes the new role.
 */
internal class RecruiterActionHandler(
    private val account: SwitchableAccount,
    private val onRoleSwitched: (UserRole) -> Any?,
    private val switching: MutableState<Any?>,
) : (UserRole) -> Any? {
    override fun invoke(role: UserRole): Any? {
        switching.value = false
        val name = account.displayName?.takeIf { !it.isBlank() } ?: "本人账号"
        AccountSwitcher.showMessage("已切换到" + name)
        return onRoleSwitched(role)
    }
}
