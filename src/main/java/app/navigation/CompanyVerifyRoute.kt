/*
 * Supplies the composable content for the company verification destination. It reads whether the
 * current user's company is pre-registered and builds five callbacks, caching each one in the
 * composer's remembered slots. It then passes the callbacks and the flag to CompanyVerifyScreen.
 * Each callback sits in its own replace group so that its slot stays stable across recomposition,
 * and the trace calls bracket the work when tracing is active.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.compose.checkNavTransition
import app.ui.compose.NavigationAction
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen

/**
 * Content for the company verification route, called from the NavHost's composable lambda with its composer. Callbacks are remembered so recomposition reuses
 * them until store or navController changes.
 */
class CompanyVerifyRoute(
    private val store: UserStore,
    private val navController: NavHostController,
    private val userState: State<User?>,
    private val pendingState: MutableState<Boolean>,
) {

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer,
        p4: Int,
    ) {
        // The trace section begins only when checkNavTransition returns true for this scope and
        // entry. The matching end call below is gated separately on isTraceInProgress.
        if (checkNavTransition(p1, "\$this\$composable", p2, "it")) traceEventStart(1944487999, p4, -1, "com.valdano.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:2039)")
        // A null user, or a flag that is not true, gives false.
        val isPreRegistered = userState.value?.companyPreRegistered == true
        p3.startReplaceGroup(-245487017)
        // changedInstance compares store and navController by identity. If either one differs, a
        // new AccountDeleteCallback is built; otherwise the cached one is reused.
        val changed = p3.changedInstance(store) or p3.changedInstance(navController)
        val delete = p3.rememberedValue()
        // Composer.Empty marks a slot that has never been written, so the first composition always
        // creates the callback.
        val deleteValue = if (changed || delete === Composer.Empty) {
            AccountDeleteCallback(store, navController, page = 0).also { p3.updateRememberedValue(it) }
        } else delete
        val onDeleteAccount = deleteValue as () -> Any?
        p3.endReplaceGroup()
        p3.startReplaceGroup(-245481048)
        // Unlike the other groups, this one uses changed, which compares by equality, and it
        // depends only on navController.
        val changed1 = p3.changed(navController)
        val nav = p3.rememberedValue()
        val navValue = if (changed1 || nav === Composer.Empty) {
            NavigationAction(navController, 10).also { p3.updateRememberedValue(it) }
        } else nav
        val onNavigate = navValue as () -> Any?
        p3.endReplaceGroup()
        p3.startReplaceGroup(-245475590)
        val changed2 = p3.changedInstance(store) or p3.changedInstance(navController)
        val primary = p3.rememberedValue()
        val primaryValue = if (changed2 || primary === Composer.Empty) {
            // The two DropdownSelectLambda instances differ only by index, and both receive the
            // same pendingState.
            DropdownSelectLambda(store, navController, pendingState, index = 0).also { p3.updateRememberedValue(it) }
        } else primary
        val primaryAction = primaryValue as () -> Any?
        p3.endReplaceGroup()
        p3.startReplaceGroup(-245469603)
        val changed3 = p3.changedInstance(store) or p3.changedInstance(navController)
        val secondary = p3.rememberedValue()
        val secondaryValue = if (changed3 || secondary === Composer.Empty) {
            DropdownSelectLambda(store, navController, pendingState, index = 1).also { p3.updateRememberedValue(it) }
        } else secondary
        val secondaryAction = secondaryValue as () -> Any?
        p3.endReplaceGroup()
        p3.startReplaceGroup(-245489210)
        // The sync callback depends only on store, the only value SyncRoleSuspend holds.
        val syncChanged = p3.changedInstance(store)
        val syncFun = p3.rememberedValue()
        val syncFunValue = if (syncChanged || syncFun === Composer.Empty) {
            SyncRoleSuspend(store).also { p3.updateRememberedValue(it) }
        } else syncFun
        val syncRole = syncFunValue as SyncRoleSuspend
        p3.endReplaceGroup()
        // syncRole::invoke is passed as a reference to a suspend function, so it runs only when
        // the screen calls it from a coroutine.
        CompanyVerifyScreen(
            onDeleteAccount,
            onNavigate,
            primaryAction,
            secondaryAction,
            isPreRegistered,
            syncRole::invoke,
        )
        // Closes the trace started above when tracing is in progress.
        if (isTraceInProgress()) traceEventEnd()
    }
}
