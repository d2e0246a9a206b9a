/*
 * Fills the mine screen's LazyColumn, choosing sections by mode. Recruiter mode adds the pilot
 * recruiter block and seeker mode adds the light seeker block. With neither flag, it adds a
 * header, an optional role-content block and a quick menu. Settings, footer and an 80 dp bottom
 * spacer are added in every case. Each item has a fixed string key, so Compose can keep item state
 * as sections appear and disappear.
 */
package com.valdano.app.ui.screens.mine

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valdano.app.data.account.CompanySwitchEntry
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope

/**
 * Has no logic beyond the mode flags. Each parameter is forwarded unchanged to the sections that
 * use it, and several, such as companyEntry, showSwitchDialog and isVerified, feed more than one
 * section.
 */
class MineLazyColumnContent(
        val isRecruiterMode: Boolean,
        val isSeekerMode: Boolean,
        val userStore: UserStore,
        val userKey: String,
        val onNavigate: (Any?) -> Any?,
        val onRoleAction: (Any?) -> Any?,
        val navigator: CoroutineScope,
        val companyEntry: State<CompanySwitchEntry>,
        val userRole: State<UserRole>,
        val showSwitchDialog: MutableState<Boolean>,
        val roleState: MutableState<*>,
        val quickMenuState: MutableState<List<MineMenuItem>>,
        val isAdmin: State<Boolean>,
        val balanceState: MutableState<Int?>,
        val selectedTab: MutableState<String>,
        val isVerified: MutableState<Boolean>,
        val isClaimed: Boolean,
        val onContactAction: () -> Any?,
        val seekingState: State<Boolean>,
        val headerState: MutableState<Int>,
        val bindEntryState: MpBindEntryState,
        val appContext: Context,
        val profileVisible: MutableState<Boolean>,
        val bindingEnabled: MutableState<Boolean>,
        val lastSyncTime: MutableState<Long?>,
        val unreadCount: MutableState<Int>,
        val pendingCount: MutableState<Int>,
        val isCallDialogShown: MutableState<Boolean>,
        val callDialogState: MutableState<Boolean?>,
        val consultantState: MutableState<String>,
        val adminState: MutableState<String>,
        val balance: MutableState<Int?>,
        val footerState: MutableState<Boolean>,
        val menuState: MutableState<Int>,
        val settingsState: MutableState<*>,
        val bottomState: MutableState<Boolean>
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        val scope = target as LazyListScope
        // Both flags can be true together; then the recruiter and seeker blocks both appear,
        // recruiter first, and the fallback sections are skipped.
        if (isRecruiterMode) {
            // Keys must be unique within a lazy list; every key here is a distinct literal, and
            // each section is added at most once per run.
            scope.item(key = "mine_pilot_recruiter") {
                PilotMineRecruiterItem(
                        userStore,
                        userKey,
                        onNavigate,
                        onRoleAction,
                        navigator,
                        companyEntry,
                        userRole,
                        showSwitchDialog,
                        roleState,
                        quickMenuState,
                        isAdmin,
                        balanceState,
                )
            }
        }

        if (isSeekerMode) {
            scope.item(key = "mine_seeker_light") {
                SeekerLightMineItem(
                        userStore,
                        userKey,
                        onNavigate,
                        companyEntry,
                        userRole,
                        selectedTab,
                        isVerified,
                )
            }
        }

        // The same no-mode condition guards the header, role content and quick menu, so these
        // three come and go together, except that role content also needs seekingState.
        if (!isRecruiterMode && !isSeekerMode) {
            scope.item(key = "mine_header") {
                MineHeaderSection(
                        userStore,
                        userKey,
                        isClaimed,
                        onNavigate,
                        onContactAction,
                        companyEntry,
                        seekingState,
                        userRole,
                        isVerified,
                        showSwitchDialog,
                        quickMenuState,
                )
            }
        }

        // seekingState is read in the list builder rather than inside the item, so it decides
        // whether the role-content item exists at all.
        if (seekingState.value && !isRecruiterMode && !isSeekerMode)
                scope.item(key = "mine_role_content") {
                    RoleContentSection(
                            isClaimed,
                            onNavigate,
                            onRoleAction,
                            navigator,
                            roleState,
                            selectedTab,
                            isVerified,
                            showSwitchDialog,
                            headerState,
                            companyEntry,
                            balanceState,
                    )
                }

        if (!isRecruiterMode && !isSeekerMode)
                scope.item(key = "mine_quick_menu") {
                    QuickMenuSection(
                            isClaimed,
                            onNavigate,
                            onContactAction,
                            navigator,
                            seekingState,
                            companyEntry,
                            balanceState,
                    )
                }

        // The admin row needs seeker mode and the current isAdmin value, so the recruiter-only and
        // fallback layouts never show it, even for admins.
        if (isSeekerMode && isAdmin.value)
                scope.item(key = "mine_admin_entry") {
                    AdminEntryRow(
                            onNavigate,
                    )
                }

        // Settings and footer are added whatever the mode, after any mode-specific blocks, so they
        // are always the last content items before the spacer.
        scope.item(key = "mine_settings") {
            SettingsSection(
                    onNavigate,
                    bindEntryState,
                    seekingState,
            )
        }

        scope.item(key = "mine_footer") {
            // Most of the holders the footer takes are passed to no other section in this list.
            FooterSection(
                    appContext,
                    profileVisible,
                    bindingEnabled,
                    lastSyncTime,
                    unreadCount,
                    pendingCount,
                    isCallDialogShown,
                    callDialogState,
                    consultantState,
                    adminState,
                    balance,
                    footerState,
                    onNavigate,
                    menuState,
                    settingsState,
                    bottomState,
            )
        }

        // 屏幕底部留空。
        scope.item(key = "mine_bottom_space") { Spacer(modifier = Modifier.height(80.dp)) }
        // Returns Unit to satisfy the (Any?) -> Any? signature; the effect of this call is the
        // items registered on the scope.
        return Unit
    }
}
