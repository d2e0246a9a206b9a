/*
 * Tracks the recruiter's switchable accounts and the company entry on the "My" page as StateFlows,
 * and runs switches in a main-thread scope backed by a SupervisorJob, so one failed launch does
 * not cancel later ones. The site flag set through setAccountLinkOpen gates syncRecruiterSession.
 * switchAccount posts to /accounts/switch, hands the new tokens and user to UserStore, then marks
 * the chosen account current. The Uri overload reloads the account list first, then reports a
 * message, stores the link, or hands off to ActingAccountHintAction. reset and
 * clearRecruiterSession empty the list but keep the entry's visibility tied to the flag.
 */
package com.valdano.app.data.account

import android.net.Uri
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.deeplink.PendingDeepLink
import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 账号切换：招聘者在本人账号与其管理的企业账号之间切换；切换后换用新账号的 token 并刷新会话。
 * 提示文案经 [messages] 交给宿主页面展示。
 */
object AccountSwitcher {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * showMessage uses tryEmit, which never suspends: with no collector a message is dropped, and
     * with a collector more than eight messages behind, new ones are dropped too.
     */
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    private val _accounts = MutableStateFlow<List<SwitchableAccount>>(emptyList())
    val accounts: StateFlow<List<SwitchableAccount>> = _accounts.asStateFlow()

    private val _companyEntry = MutableStateFlow(CompanySwitchEntry())
    val companyEntry: StateFlow<CompanySwitchEntry> = _companyEntry.asStateFlow()

    @Volatile
    private var accountLinkOpen = false

    @Volatile
    private var switching = false

    @JvmStatic
    fun showMessage(message: String) {
        _messages.tryEmit(message)
    }

    /** 站点设置 accountLinkOpen */
    fun setAccountLinkOpen(open: Boolean) {
        accountLinkOpen = open
        // Only visibility changes here; needsClaim keeps its previous value until the next sync.
        _companyEntry.value = _companyEntry.value.copy(visible = open)
    }

    @JvmStatic
    fun isSwitching(): Boolean = switching

    /** 招聘者身份下刷新可切换账号与企业入口；账号关联未开启时不请求 */
    suspend fun syncRecruiterSession(store: UserStore) {
        // Logged out or the feature off: state is cleared instead of requested.
        if (!accountLinkOpen || !store.isLoggedIn.value) {
            clearRecruiterSession()
            return
        }
        // A failed load returns without touching state, so the previous list and entry stay as
        // they were.
        val list = runCatching { loadAccounts() }.getOrNull() ?: return
        _accounts.value = list
        // needsClaim is true when no account other than the current one exists; for example [3
        // current] gives true, [3 current, 8 not current] gives false, and an empty list also
        // gives true.
        _companyEntry.value = CompanySwitchEntry(visible = true, needsClaim = list.none { !it.isCurrent })
    }

    fun clearRecruiterSession() {
        _accounts.value = emptyList()
        // needsClaim falls back to its default of true.
        _companyEntry.value = CompanySwitchEntry(visible = accountLinkOpen)
    }

    /** 登出时清空 */
    fun reset() {
        switching = false
        clearRecruiterSession()
    }

    /**
     * 切换到 [account]：换取该账号的 token，交给 UserStore 落库并重新拉取资料；
     * 成功回调新身份，失败回调错误文案。
     */
    @JvmStatic
    fun switchAccount(
        userStore: UserStore,
        account: SwitchableAccount,
        accounts: List<SwitchableAccount>,
        onSuccess: (UserRole) -> Any?,
        onError: (String) -> Any?,
    ) {
        // Calls made while a switch is in flight are dropped with neither callback invoked; the
        // finally block clears the flag after success and failure alike.
        if (switching) return
        switching = true
        scope.launch {
            try {
                val session: LoginResponse = APIClient.post("/accounts/switch", mapOf("accountId" to account.id))
                userStore.applyLoginSession(session.accessToken, session.refreshToken, session.user)
                val role = userStore.applyAccountSwitch(null)
                // The caller's list is remapped, not reloaded: only the switched-to id gets
                // isCurrent true and every other entry gets false.
                _accounts.value = accounts.map { it.copy(isCurrent = it.id == account.id) }
                onSuccess(role)
            } catch (e: Exception) {
                // A missing or blank exception message falls back to the generic retry text.
                onError(e.message?.takeIf { it.isNotBlank() } ?: "切换失败，请重试")
            } finally {
                switching = false
            }
        }
    }

    /** 深链 asAccount：切到目标账号后再处理该链接；已是该账号时直接处理 */
    fun switchAccount(uri: Uri, targetAccountId: Int, userStore: UserStore) {
        scope.launch {
            // On a load failure the error text goes out through messages and nothing else happens.
            val list = runCatching { loadAccounts() }.getOrElse {
                showMessage(it.message?.takeIf { m -> m.isNotBlank() } ?: "切换失败，请重试")
                return@launch
            }
            val target = list.firstOrNull { it.id == targetAccountId }
            when {
                target == null -> showMessage("当前登录账号无权切换到该账号")
                // Already on the target account: the link is stored for normal routing and no
                // switch takes place.
                target.isCurrent -> PendingDeepLink.uri = uri
                else -> ActingAccountHintAction(userStore, target, SwitchableAccountList(list), uri).invoke()
            }
        }
    }

    private suspend fun loadAccounts(): List<SwitchableAccount> =
        APIClient.get<SwitchableAccountList>("/accounts/switchable").accounts
}
