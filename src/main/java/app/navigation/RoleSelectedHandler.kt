/*
 * Stores the role the user picked, then runs resolvePostLoginRoute with that role state and the
 * loading, error and code states, passing quick_login as the restore route.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore

class RoleSelectedHandler(
    private val roleState: MutableState<UserRole?>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val codeState: MutableState<String?>,
    private val navController: NavHostController,
    private val userStore: UserStore,
) : Function1<UserRole, Unit> {
    override fun invoke(role: UserRole) {
        // This is assigned before the call, so the state passed as selectedRoleState already holds
        // the new role.
        roleState.value = role

        resolvePostLoginRoute(
            userStore = userStore,
            navController = navController,
            loadingState = loadingState,
            errorState = errorState,
            codeState = codeState,
            selectedRoleState = roleState,
            restoreRoute = "quick_login",
        )
    }
}
