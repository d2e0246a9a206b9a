/*
 * Detects changes of role, user id or user version between effect runs. The given MutableStates
 * remember the last seen values, and navigation resets to route when any of them changes. The
 * first run only records a baseline. A plain role change seen on "login" or "quick_login", when
 * not coming from login, is held as pending instead. In that case roleState keeps the earlier
 * role.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.valdano.app.data.model.User
import com.valdano.app.data.model.UserRole
import kotlinx.coroutines.CoroutineScope

class RoleChangeEffect(
    val initialized: Boolean,
    val role: UserRole?,
    val fromLogin: Boolean,
    val navController: NavHostController,
    val route: String,
    val userState: State<User?>,
    val initializedState: MutableState<Boolean>,
    val lastRoleState: MutableState<UserRole?>,
    val lastUserIdState: MutableState<Int?>,
    val userVersionState: State<Int>,
    val lastVersionState: MutableState<Int>,
    val pendingState: MutableState<Boolean>,
    val roleState: MutableState<UserRole?>,
    val jobsState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When initialized is true, the effect does nothing.
        if (!initialized) {
            val userId = userState.value?.id
            if (!initializedState.value) {
                lastRoleState.value = role
                lastUserIdState.value = userId
                lastVersionState.value = userVersionState.value
                initializedState.value = true
            } else {
                // A null role never counts as a change, so going from RECRUITER to null does not
                // trigger a reset.
                val roleChanged = role != null && lastRoleState.value != role
                val userChanged =
                    lastUserIdState.value != null && userId != null && lastUserIdState.value != userId
                val userUpdated = lastVersionState.value != userVersionState.value
                val previousRole = lastRoleState.value
                // The baselines are updated before branching, so a deferred switch is also
                // consumed. A later run with the same role sees no change.
                lastRoleState.value = role
                lastUserIdState.value = userId
                lastVersionState.value = userVersionState.value
                if (roleChanged && !userChanged && !userUpdated) {
                    val currentRoute = navController.currentDestination?.route
                    val isLoginRoute = currentRoute == "quick_login" || currentRoute == "login"
                    // A role switch on a login screen is held back instead of resetting navigation
                    if (!fromLogin && isLoginRoute) {
                        // Only the first deferral stores the previous role, so repeated deferrals
                        // keep the role from before the first switch.
                        if (!pendingState.value) {
                            roleState.value = previousRole
                            pendingState.value = true
                        }
                        return
                    }
                }
                // Any detected change clears the pending flag and the held role before the
                // navigation stack is reset to route.
                if (roleChanged || userChanged || userUpdated) {
                    pendingState.value = false
                    roleState.value = null
                    navigateClearingStack(navController, jobsState, route)
                }
            }
        }
    }
}
