/*
 * Holds the signed-in session as read-only state flows and keeps them in line with the server, the
 * saved role preference and the cached profile. Profile fetches pass through adjustHasCompany, and
 * several are then followed by syncRoleDependentState. That call asks for the company when the
 * role is not SEEKER, or for the resume list when it is. A saved role override takes priority over
 * the role the server reports, and role changes write both the override and the cached profile. An
 * unauthorized reply from APIClient leads to logout, which wipes local stores at once and releases
 * the server token in a background coroutine.
 */
package com.valdano.app.data.store

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil.Coil
import com.valdano.app.ValdanoApp
import com.valdano.app.data.account.AccountLinkGate
import com.valdano.app.data.account.AccountSwitcher
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.push.JPushManager
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.socket.SocketManager
import com.valdano.app.ui.screens.admin.AdminWebStorage
import com.valdano.app.ui.screens.mine.IdentitySwitchFailureHandler
import com.valdano.app.ui.screens.mine.MinePageCache
import com.valdano.app.ui.screens.resume.ResumeCreateDraftStore
import com.valdano.app.ui.screens.resume.ResumeCreateSessionStore
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.RoleSwitchResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * 用户会话状态：登录、身份切换、资料刷新与登出。
 */
class UserStore : ViewModel() {

  /**
   * Null when signed out; otherwise the last profile taken from the server, the login response or
   * the cached copy.
   */
  private val _userInfo = MutableStateFlow<User?>(null)
  val userInfo: StateFlow<User?> = _userInfo.asStateFlow()

  /**
   * Null until startup or login resolves a role; logout resets it to SEEKER rather than null, so a
   * later syncRoleDependentState asks for resumes.
   */
  private val _currentRole = MutableStateFlow<UserRole?>(null)
  val currentRole: StateFlow<UserRole?> = _currentRole.asStateFlow()

  private val _isLoggedIn = MutableStateFlow(false)
  val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

  /**
   * Starts true so screens can wait for the startup coroutine; init's finally clears it whether a
   * token exists, the profile request fails or both.
   */
  private val _isLoading = MutableStateFlow(true)
  val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

  /** 身份切换进行中标记，防止重复切换。 */
  private val _isSwitchingRole = MutableStateFlow(false)
  val isSwitchingRole: StateFlow<Boolean> = _isSwitchingRole.asStateFlow()

  /**
   * Profile values only overwrite this flag when the server sends a non-null field, so a missing
   * field keeps the previous value; the same holds for hasCompany.
   */
  private val _hasResume = MutableStateFlow(false)
  val hasResume: StateFlow<Boolean> = _hasResume.asStateFlow()

  private val _hasCompany = MutableStateFlow(false)
  val hasCompany: StateFlow<Boolean> = _hasCompany.asStateFlow()

  /** 求职者默认简历完整度。 */
  private val _resumeCompleteness = MutableStateFlow(0)
  /**
   * Stays 0 when the resume list is empty or the resume request has not succeeded.
   */
  val resumeCompleteness: StateFlow<Int> = _resumeCompleteness.asStateFlow()

  /** Token 过期事件：记录过期时间戳。 */
  private val _sessionExpiredAt = MutableStateFlow<Long?>(null)
  /**
   * Read only through wasSessionJustExpired, which also clears it.
   */
  private val sessionExpiredAt: StateFlow<Long?> = _sessionExpiredAt.asStateFlow()

  /** 子账号视为已有公司；仅预注册的公司不算已有公司。 */
  private fun adjustHasCompany(user: User): User = when {
    // Example: an active sub-account whose profile says hasCompany null or false comes out true;
    // hasCompany true with companyPreRegistered true comes out false; anything else is returned as
    // is. The sub-account case is checked first, so a pre-registered sub-account ends up true.
    user.isActiveSubAccount ->
      if (user.hasCompany == true) user else user.copy(hasCompany = true)
    user.hasCompany == true && user.companyPreRegistered == true ->
      user.copy(hasCompany = false)
    else -> user
  }

  /**
   * Null arguments keep the current values, so callers pass only what changed; with no profile
   * loaded nothing happens, otherwise the merged profile is cached for the next start.
   */
  fun updateContact(phone: String? = null, hasPassword: Boolean? = null) {
    _userInfo.value?.let { u ->
      _userInfo.value = u.copy(
        phone = phone ?: u.phone,
        hasPassword = hasPassword ?: u.hasPassword
      )
      _userInfo.value?.let { UserSessionCache.saveProfile(it) }
    }
  }

  /**
   * The unauthorized handler is registered before the first request, so a token rejected during
   * startup already triggers logout.
   */
  init {
    APIClient.setOnUnauthorized { onSessionExpired() }
    viewModelScope.launch {
      try {
        if (TokenManager.hasAccessToken()) {
          // Login is assumed from the stored token alone; if the server then rejects it, the
          // unauthorized handler logs out.
          _isLoggedIn.value = true
          // The stored role shows at once; the cached profile stands in when the profile request fails.
          _currentRole.value = RolePrefs.getRoleOverride()?.let { UserRole.fromValue(it) }
          syncProfileNow(ProfileSyncMode.PRESERVE_CURRENT_ROLE)
          if (_userInfo.value == null) _userInfo.value = UserSessionCache.loadProfile()
        }
      } finally {
        _isLoading.value = false
      }
    }
  }

  /**
   * While an account link is pending no expiry time is recorded, so wasSessionJustExpired returns
   * false; logout runs in both cases.
   */
  private fun onSessionExpired() {
    if (!AccountLinkGate.isLinkPending()) {
      _sessionExpiredAt.value = System.currentTimeMillis()
    }
    logout()
  }

  /** 本地已知有简历时直接置 true。 */
  fun markHasResume() {
    _hasResume.value = true
  }

  /** 刷新「是否有简历」。 */
  fun refreshResumeState() {
    // Runs syncRoleDependentState, so for a non-SEEKER role this refreshes the company flag
    // instead of resumes, and with no role set it makes no request.
    viewModelScope.launch {
      syncRoleDependentState()
    }
  }

  /** 从 Onboarding 选身份时调用。 */
  suspend fun selectOnboardingRole(role: UserRole): Boolean {
    // Returns false without saving anything while a switch runs; otherwise the override is saved
    // first and survives a failed profile request.
    if (_isSwitchingRole.value) return false
    RolePrefs.setRoleOverride(role.value)
    // Signed out, the role is only recorded locally and no request is made.
    if (!_isLoggedIn.value) {
      _currentRole.value = role
      _userInfo.value = _userInfo.value?.withLocalRole(role)
      _userInfo.value?.let { UserSessionCache.saveProfile(it) }
      return true
    }
    _isSwitchingRole.value = true
    return try {
      // Only the profile is fetched; no server role switch happens, and the role is applied
      // locally through withLocalRole.
      val profile = adjustHasCompany(APIClient.get<User>("/users/profile"))
      val refreshedUser = profile.withLocalRole(role)
      _userInfo.value = refreshedUser
      profile.hasResume?.let { _hasResume.value = it }
      profile.hasCompany?.let { _hasCompany.value = it }
      UserSessionCache.saveProfile(refreshedUser)
      true
    } catch (e: Exception) {
      AppLogger.e("UserStore.selectOnboardingRole profile failed", throwable = e)
      false
    } finally {
      // The finally block applies the role even after a failed request, so a false result still
      // leaves the chosen role active on the old or fresh profile.
      _currentRole.value = role
      _userInfo.value = _userInfo.value?.withLocalRole(role)
      _userInfo.value?.let { UserSessionCache.saveProfile(it) }
      _isSwitchingRole.value = false
    }
  }

  /** Switches to [role]; [onDone] runs once the switch has ended, after [onSuccess] when it worked. */
  fun switchRole(role: UserRole, onSuccess: () -> Unit, onDone: () -> Unit) = setRole(role, { onSuccess(); onDone() }, { onDone() })

  /** 切换当前身份。 */
  fun setRole(role: UserRole, onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
    // A second call while a switch runs is rejected through onError rather than queued.
    if (_isSwitchingRole.value) {
      onError(IllegalStateException("身份切换中，请稍后重试"))
      return
    }
    // A company account asking for SEEKER gets the link prompt, and neither onSuccess nor onError
    // is called.
    if (_isLoggedIn.value && role == UserRole.SEEKER && _userInfo.value?.accountKind == "company_account") {
      AccountLinkGate.show(AccountLinkGate.Prompt.SwitchBack)
      return
    }
    // Signed out, the role is saved locally and onSuccess runs at once with no server call.
    if (!_isLoggedIn.value) {
      _currentRole.value = role
      RolePrefs.setRoleOverride(role.value)
      onSuccess()
      return
    }
    _isSwitchingRole.value = true
    viewModelScope.launch {
      try {
        // This path changes the role locally without new tokens; syncRoleDependentState logs its
        // own errors, and an exception thrown by onSuccess also lands in onError.
        setCurrentRole(role)
        syncRoleDependentState()
        onSuccess()
      } catch (e: Exception) {
        onError(e)
      } finally {
        _isSwitchingRole.value = false
      }
    }
  }

  /**
   * Any role other than RECRUITER, including null, toggles to RECRUITER.
   */
  fun toggleRole(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
    val nextRole = if (isRecruiter()) UserRole.SEEKER else UserRole.RECRUITER
    setRole(nextRole, onSuccess, onError)
  }

  /** 「我的」页：切回求职身份，结果以 Toast 提示。 */
  fun switchToJobSeekerAsync(context: Context) = switchRoleWithToast(context, UserRole.SEEKER)

  /** 「我的」页：切到招聘身份（公司的查找或创建由招聘端页面接手），结果以 Toast 提示。 */
  fun findOrCreateCompanyAsync(context: Context) = switchRoleWithToast(context, UserRole.RECRUITER)

  /**
   * The toast text follows the requested role; failures go to IdentitySwitchFailureHandler, passed
   * as the onError function.
   */
  private fun switchRoleWithToast(context: Context, role: UserRole) = setRole(role, {
    Toast.makeText(context, if (role == UserRole.RECRUITER) "已切到招聘模式" else "已切到求职模式", Toast.LENGTH_SHORT).show()
  }, IdentitySwitchFailureHandler(context))

  /**
   * Returns true only when a token is still stored after the sync; otherwise the session is not
   * marked logged in and neither push registration nor the socket is started.
   */
  suspend fun syncPostLoginProfile(): Boolean {
    syncProfileNow(ProfileSyncMode.POST_LOGIN)
    if (!TokenManager.hasAccessToken()) return false
    _isLoggedIn.value = true
    JPushManager.onUserLoggedIn()
    SocketManager.connect()
    return true
  }

  // Runs to its end even when the caller leaves: the profile may clear hasCompany, which only the company request sets again.
  suspend fun syncProfileNow(mode: ProfileSyncMode): Unit = withContext(NonCancellable) {
    // Failures, a rejected token included, are only logged, so callers cannot tell a failed sync
    // from a successful one.
    try {
      val me = adjustHasCompany(APIClient.get<User>("/users/profile"))
      _userInfo.value = me
      // Role priority is saved override, then the role in memory, then the server's role. Example:
      // no override, no current role and a profile role mapping to RECRUITER gives RECRUITER. The
      // result is not written back to RolePrefs here.
      val persistedRole = RolePrefs.getRoleOverride()?.let { UserRole.fromValue(it) }
      val currentRole = _currentRole.value
      val resolvedRole = when (mode) {
        ProfileSyncMode.POST_LOGIN ->
          persistedRole ?: currentRole ?: UserRole.fromValue(me.role)
        ProfileSyncMode.PRESERVE_CURRENT_ROLE ->
          persistedRole ?: currentRole ?: UserRole.fromValue(me.role)
      }
      _currentRole.value = resolvedRole
      me.hasResume?.let { _hasResume.value = it }
      me.hasCompany?.let { _hasCompany.value = it }
      UserSessionCache.saveProfile(me)
      // Runs last so the follow-up requests use the role just resolved; its company answer can
      // overwrite the hasCompany taken from the profile.
      syncRoleDependentState()
    } catch (e: Exception) {
      AppLogger.e("UserStore.syncProfileNow failed", throwable = e)
    }
  }

  /**
   * With no role it returns without requests. Any role other than SEEKER only refreshes hasCompany
   * from whether /companies/mine returns an object. Failures keep the previous flags.
   */
  suspend fun syncRoleDependentState() {
    val role = _currentRole.value ?: return
    if (role != UserRole.SEEKER) {
      try {
        val company = APIClient.get<Company?>("/companies/mine")
        _hasCompany.value = company != null
      } catch (e: Exception) {
        AppLogger.e("UserStore.syncRoleDependentState hr company failed", throwable = e)
      }
      return
    }
    try {
      // Example: resumes A (40) and B (default, 80) give hasResume true and 80; A alone gives 40;
      // an empty list gives false and 0; a default with null completeness falls back to the first
      // resume.
      val resumes = APIClient.get<List<Resume>>("/resumes")
      _hasResume.value = resumes.isNotEmpty()
      val defaultResume = resumes.find { it.isDefault == true }
      val fallback = resumes.firstOrNull()
      _resumeCompleteness.value = defaultResume?.completeness ?: fallback?.completeness ?: 0
    } catch (e: Exception) {
      AppLogger.e("UserStore.syncRoleDependentState seeker resumes failed", throwable = e)
    }
  }

  /**
   * Role-dependent flags and the page cache are cleared before the request, so nothing from the
   * previous account shows meanwhile; a null role wipes RolePrefs so the new account's server role
   * can apply.
   */
  suspend fun applyAccountSwitch(role: UserRole?): UserRole {
    if (role != null) {
      RolePrefs.setRoleOverride(role.value)
    } else {
      RolePrefs.clearAll()
    }
    MinePageCache.clearAll()
    _hasResume.value = false
    _hasCompany.value = false
    _resumeCompleteness.value = 0

    val me: User? = try {
      adjustHasCompany(
        APIClient.get<User>("/users/profile")
      )
    } catch (e: kotlinx.coroutines.CancellationException) {
      throw e
    } catch (e: Exception) {
      AppLogger.e("UserStore.applyAccountSwitch profile failed", throwable = e)
      null
    }

    // Example: role null and a profile role mapping to RECRUITER gives RECRUITER; a failed request
    // with no current role gives SEEKER.
    val resolvedRole = role
      ?: UserRole.fromValue(me?.role)
      ?: _currentRole.value
      ?: UserRole.SEEKER

    RolePrefs.setRoleOverride(resolvedRole.value)
    if (me != null) {
      _userInfo.value = me
      UserSessionCache.saveProfile(me)
      me.hasResume?.let { _hasResume.value = it }
      me.hasCompany?.let { _hasCompany.value = it }
    } else {
      // Without a fresh profile the cached copy is dropped rather than kept.
      UserSessionCache.clearAll()
    }
    _currentRole.value = resolvedRole
    // The session counts as signed in even when the profile request failed.
    _isLoggedIn.value = true

    syncRoleDependentState()
    return resolvedRole
  }

  /**
   * Applies a role locally only: state, the profile's role through withLocalRole, the cached
   * profile and the override; no tokens are exchanged.
   */
  fun setCurrentRole(role: UserRole) {
    _currentRole.value = role
    _userInfo.value = _userInfo.value?.withLocalRole(role)
    _userInfo.value?.let { UserSessionCache.saveProfile(it) }
    RolePrefs.setRoleOverride(role.value)
  }

  /** 用户离开登录页而未登录：丢弃把他带去登录页的会话过期事件。 */
  fun cancelLogin() {
    _sessionExpiredAt.value = null
  }

  /** 会话是否在 30 秒内刚过期；读取后清除事件。 */
  fun wasSessionJustExpired(): Boolean {
    // Example: expiry recorded at t and read at t+10 s gives true, read at t+45 s gives false;
    // either way the event is cleared, so a second call returns false.
    val ts = _sessionExpiredAt.value ?: return false
    _sessionExpiredAt.value = null
    return System.currentTimeMillis() - ts < 30_000
  }

  /**
   * A fire-and-forget call; the role already chosen or saved still wins over the server's.
   */
  fun fetchProfile() {
    viewModelScope.launch {
      syncProfileNow(ProfileSyncMode.PRESERVE_CURRENT_ROLE)
    }
  }

  fun isCompanyPreRegistered(): Boolean = _userInfo.value?.companyPreRegistered == true

  /**
   * Removes the handler so an unauthorized reply after this ViewModel is cleared no longer calls
   * its logout.
   */
  override fun onCleared() {
    APIClient.setOnUnauthorized(null)
    super.onCleared()
  }

  /**
   * Example: hasCompany false, not pre-registered and no linked company gives true; hasCompany
   * null, a linked company or no profile gives false.
   */
  fun needsCompanySetup(): Boolean {
    val u = _userInfo.value ?: return false
    return u.hasCompany == false &&
      u.companyPreRegistered != true &&
      u.linkedCompanyId == null
  }

  /**
   * Only an exact RECRUITER match counts; a null role does not.
   */
  fun isRecruiter(): Boolean = _currentRole.value == UserRole.RECRUITER

  /** 子账号身份判定 */
  fun isSubAccount(): Boolean = _userInfo.value?.isSubAccount == true

  /**
   * 登录/注册成功后统一落库：token + user + 角色。
   */
  fun applyLoginSession(accessToken: String, refreshToken: String?, user: User?) {
    // Admin state from an earlier session is reset before the new tokens are saved; _isLoggedIn is
    // not set here, syncPostLoginProfile sets it once a token is confirmed.
    AdminEntryStore.reset()
    AdminWebStorage.clearIfOpened()
    TokenManager.saveAccessToken(accessToken)
    // An empty or missing refresh token clears the stored one instead of leaving a refresh token
    // from an earlier session beside the new access token.
    if (!refreshToken.isNullOrEmpty()) {
      TokenManager.saveRefreshToken(refreshToken)
    } else {
      TokenManager.clearRefreshToken()
    }
    _userInfo.value = user
    if (user != null) {
      UserSessionCache.saveProfile(user)
    } else {
      UserSessionCache.clearAll()
    }
    // Example: an override wins; with none and no current role, a user role mapping to RECRUITER
    // gives RECRUITER, else SEEKER. The result is saved for the next start.
    val apiRole = RolePrefs.getRoleOverride()?.let(UserRole::fromValue)
      ?: _currentRole.value
      ?: UserRole.fromValue(user?.role)
      ?: UserRole.SEEKER
    _currentRole.value = apiRole
    RolePrefs.setRoleOverride(apiRole.value)
  }

  /**
   * Local teardown runs synchronously in the caller; server-side conversation cleanup, device
   * unbinding and token clearing run in coroutines.
   */
  fun logout() {
    SocketManager.disconnect()
    com.valdano.app.data.repo.ConversationRepository.reset()
    ApplyInboxStore.clear()
    ApplyInboxStore.setEnabled(false)
    // Read before the coroutine starts so logoutBlock can tell whether a later login stored
    // another token meanwhile.
    val rawToken = TokenManager.getToken("access_token")
    viewModelScope.launch {
      logoutConversationsBlock()
      logoutBlock(rawToken)
    }
    UserSessionCache.clearAll()
    MinePageCache.clearAll()
    AccountSwitcher.reset()
    SeekerVipStore.clearStatus()
    AdminEntryStore.reset()
    AdminWebStorage.clearIfOpened()
    com.valdano.app.ui.screens.resume.ResumeCreateSessionStore.clear()
    com.valdano.app.ui.screens.resume.ResumeCreateDraftStore.clear()
    viewModelScope.launch {
      JPushManager.onUserLoggedOut()
    }

    // Cache and history clearing swallow errors so a failure there does not stop the state reset
    // below.
    try {
      coil.Coil.imageLoader(ValdanoApp.instance).let { loader ->
        loader.memoryCache?.clear()
        loader.diskCache?.clear()
      }
    } catch (_: Exception) {}
    try {
      ValdanoApp.instance.getSharedPreferences("valdano_search_history", android.content.Context.MODE_PRIVATE)
        .edit().clear().apply()
    } catch (_: Exception) {}
    try {
      RolePrefs.clearAll()
    } catch (_: Exception) {}

    _userInfo.value = null
    // Role resets to SEEKER, not null.
    _currentRole.value = UserRole.SEEKER
    _isLoggedIn.value = false
    _hasResume.value = false
    _hasCompany.value = false
    _resumeCompleteness.value = 0
  }

  private suspend fun initializeBlock() {
      if (!TokenManager.hasAccessToken()) {
          val role = RolePrefs.getRoleOverride()?.let { UserRole.fromValue(it) } ?: UserRole.SEEKER
          _currentRole.value = role
          _isLoading.value = false
          return
      }

      val cachedUser = UserSessionCache.loadProfile()
      val overrideRoleValue = RolePrefs.getRoleOverride()
      val overrideRole = overrideRoleValue?.let { UserRole.fromValue(it) }

      // 0. 先用本地缓存快速渲染（不阻塞 isLoading）
      _userInfo.value = cachedUser
      _isLoggedIn.value = true
      val initialRole = overrideRole
          ?: UserRole.fromValue(cachedUser?.role)
          ?: UserRole.SEEKER
      _currentRole.value = initialRole
      cachedUser?.hasResume?.let { _hasResume.value = it }
      cachedUser?.hasCompany?.let { _hasCompany.value = it }
      _isLoading.value = false

      // 1. 后台用 token 校验 + 刷新 profile
      try {
          val typeToken = object : TypeToken<User>() {}.type
          val user: User = APIClient.request(
              method = "GET",
              path = "/users/profile",
              type = typeToken
          )

          // Token 有效，后端值兜底，覆盖缓存
          val updatedUser = adjustHasCompany(user)
          _userInfo.value = updatedUser
          _isLoggedIn.value = true
          // 重新读取本地 override（请求期间可能已变化）
          val latestOverrideRole = RolePrefs.getRoleOverride()?.let { UserRole.fromValue(it) }
          val backendRole = UserRole.fromValue(updatedUser.role)
          val restoredRole = latestOverrideRole ?: backendRole
          _currentRole.value = restoredRole
          // 仅在本地没有 override 时才写后端角色，已有 override 则保护用户覆盖不被覆盖
          if (latestOverrideRole == null && backendRole != null) {
              RolePrefs.setRoleOverride(backendRole.value)
              viewModelScope.launch {
                  ConversationRepository.refreshUnreadCount(null)
              }
          }
          updatedUser.hasResume?.let { _hasResume.value = it }
          updatedUser.hasCompany?.let { _hasCompany.value = it }

          // 2. 刷新缓存
          UserSessionCache.saveProfile(updatedUser)
          syncRoleDependentState()
      } catch (e: Exception) {
          // 只有 token 仍在时才记日志
          if (TokenManager.hasAccessToken()) {
              AppLogger.e("UserStore.initialize profile refresh failed", e)
          }
      }
  }

  /**
   * Push logout and device unbinding run in parallel under a 3-second total limit; on timeout the
   * block simply moves on.
   */
  private suspend fun logoutBlock(tokenAtLogout: String?) {
      if (tokenAtLogout != null) {
          // 本地清理兜底：后端调用失败也要确保 token 清除
          withTimeoutOrNull(3000) {
              coroutineScope {
                  launch {
                      JPushManager.onUserLoggedOut()
                  }
                  launch {
                      try {
                          APIClient.post2(
                              "/users/device-token/unbind",
                              mapOf("platform" to "android")
                          )
                      } catch (_: Exception) { /* best-effort */ }
                  }
              }
          }
      }

      // Tokens are cleared only if the stored access token still equals the one read at logout, so
      // a token saved by a newer login is kept.
      if (TokenManager.getToken("access_token") == tokenAtLogout) {
          TokenManager.clear()
      }
  }

  private suspend fun fetchProfileBlock() {
      syncProfileNow(ProfileSyncMode.PRESERVE_CURRENT_ROLE)
  }

  private suspend fun refreshResumeStateBlock() {
      syncRoleDependentState()
  }

  /**
   * Errors are swallowed so logoutBlock still runs after it.
   */
  private suspend fun logoutConversationsBlock() {
      try {
          ConversationRepository.clear()
      } catch (_: Exception) { /* best-effort */ }
  }

  /** 通用角色切换动作：调后端换取对应 role 的 token，持久化会话并刷新角色依赖状态。 */
  suspend fun setRole(
      role: UserRole,
      onSuccess: (() -> Unit)? = null,
      onError: ((Exception) -> Unit)? = null,
  ) {
      // Asks the server for tokens for the new role; local role state changes only after they are
      // saved.
      _isSwitchingRole.value = true
      try {
          val payload: Map<String, String> = mapOf("role" to role.value)
          val type = object : TypeToken<RoleSwitchResponse>() {}.type
          val result: RoleSwitchResponse = APIClient.request("POST", "/users/switch-role", body = payload, type = type)
          // A missing access token or a failed save aborts before any role state changes, and the
          // error reaches onError.
          if (result.accessToken == null || !TokenManager.saveTokens(result.accessToken, result.refreshToken)) error("登录凭证保存失败，请重试")
          _currentRole.value = role
          _userInfo.value = _userInfo.value?.withLocalRole(role)
          _userInfo.value?.let { UserSessionCache.saveProfile(it) }
          RolePrefs.setRoleOverride(role.value)
          syncRoleDependentState()
          // onSuccess runs inside try, so an exception it throws is passed to onError too.
          onSuccess?.invoke()
      } catch (e: Exception) {
          onError?.invoke(e)
      } finally {
          _isSwitchingRole.value = false
      }
  }

  /** 当前登录用户（资料页读取）。 */
  val currentUser: StateFlow<User?> get() = userInfo

  /** 保存资料页的昵称与联系人方式（PUT /users/profile），再同步本地资料。 */
  suspend fun updateProfile(nickname: String, contactPhone: String, wechatId: String) {
    // Request errors propagate to the caller; local state changes only after the server returns
    // the saved profile.
    val body = mapOf("nickname" to nickname, "contactPhone" to contactPhone, "wechatId" to wechatId)
    val user: User = APIClient.request("PUT", "/users/profile", body = body, type = object : TypeToken<User>() {}.type)
    // The returned profile keeps the locally active role, falling back to its own role and then
    // SEEKER, so saving does not change the active role.
    _userInfo.value = adjustHasCompany(user).withLocalRole(_currentRole.value ?: UserRole.fromValue(user.role) ?: UserRole.SEEKER)
    _userInfo.value?.let { UserSessionCache.saveProfile(it) }
  }

  /**
   * 上传所选图片为头像：资料页的上传即 settings 的 uploadAvatar（压缩后 POST /upload/avatar，再 PUT /users/profile），
   * 返回新头像地址；失败时以它给出的提示抛出。
   */
  suspend fun uploadAvatar(context: Context, uri: android.net.Uri): String {
    // The settings upload reports through state holders: avatar receives the new address and toast
    // the message.
    val avatar = androidx.compose.runtime.mutableStateOf("")
    val toast = androidx.compose.runtime.mutableStateOf<String?>(null)
    com.valdano.app.ui.screens.settings.uploadAvatar(context, uri, this, androidx.compose.runtime.mutableStateOf(false), avatar, toast)
    // An empty avatar means failure; the exception carries the toast text, which may be null.
    return avatar.value.ifEmpty { throw IllegalStateException(toast.value) }
  }
}
