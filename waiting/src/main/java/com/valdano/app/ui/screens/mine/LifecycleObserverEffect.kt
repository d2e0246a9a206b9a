/*
 * The body of a DisposableEffect for the mine screen. When the user is logged in, it builds a
 * MineLifecycleObserver from the screen's state holders and context and registers it on the
 * owner's lifecycle. Its dispose handler then unregisters that same instance. Each state holder is
 * passed straight through to the observer, and this class keeps nothing beyond its constructor
 * values.
 */
package com.valdano.app.ui.screens.mine

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import com.valdano.app.data.account.CompanySwitchEntry
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.CoroutineScope
import U1.a_2

/**
 * 已登录时在生命周期上注册「我的」页观察者，释放时移除；未登录时不做任何事。
 */
class LifecycleObserverEffect(
        val isLoggedIn: Boolean,
        val lifecycleOwner: LifecycleOwner,
        val navigator: CoroutineScope,
        val appBarState: a_2,
        val userKey: String,
        val userStore: UserStore,
        val isRecruiter: MutableState<Boolean>,
        val isSeeker: MutableState<Boolean>,
        val showSwitchDialog: MutableState<Boolean>,
        val isSeekingVisible: MutableState<Boolean>,
        val unreadCount: MutableState<Int>,
        val pendingCount: MutableState<Int>,
        val isAdmin: MutableState<Boolean>,
        val balance: MutableState<Int>,
        val selectedTab: MutableState<Int>,
        val isVerified: MutableState<Boolean>,
        val isClaimed: MutableState<Boolean>,
        val needsRefresh: MutableState<Boolean>,
        val isLoading: MutableState<Boolean>,
        val companyEntry: State<CompanySwitchEntry>,
        val userRole: State<UserRole>,
        val seekingStatus: State<*>,
        val profileVisible: MutableState<Boolean>,
        val bindingEnabled: MutableState<Boolean>,
        val lastSyncTime: MutableState<Long?>,
        val appContext: Context,
        val isCallDialogShown: MutableState<Boolean>,
        val callDialogState: MutableState<Boolean?>,
        val consultantState: MutableState<String>,
        val adminState: MutableState<String>
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        val scope = target as DisposableEffectScope
        // A logged-out run still returns an empty onDispose, because a DisposableEffect body must
        // end with a dispose result; nothing was registered, so nothing needs removing.
        if (!isLoggedIn) return scope.onDispose { }
        // A fresh observer is built on each run of the effect, so every run pairs exactly one
        // addObserver with one removeObserver.
        val observer = MineLifecycleObserver(
            navigator, appBarState, userKey, userStore,
            isRecruiter, isSeeker, showSwitchDialog,
            isSeekingVisible, unreadCount, pendingCount,
            isAdmin, balance, selectedTab, isVerified,
            isClaimed, needsRefresh, isLoading,
            companyEntry, userRole, seekingStatus,
            profileVisible, bindingEnabled, lastSyncTime,
            appContext, isCallDialogShown, callDialogState,
            consultantState, adminState,
        )
        lifecycleOwner.lifecycle.addObserver(observer)
        // The lambda captures this exact observer instance. Removing a different instance would
        // leave this one attached after the effect is disposed or restarted.
        return scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
