package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valdano.app.data.model.UserRole

/**
 * Kind 0 switches to the home tab matching a [UserRole]; any other kind navigates to a route.
 */
class RoleNavigator(
    val navController: NavHostController,
    val tabState: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val role = p as UserRole
                // Only RECRUITER maps to "talents". Every other role goes to "jobs". A null p
                // fails the cast.
                val tab = if (role == UserRole.RECRUITER) "talents" else "jobs"
                navController.selectHomeTab(tabState, tab)
            }
            else -> {
                val route = p as String
                navController.navigateIfLoggedIn(tabState, route)
            }
        }
        // Both kinds return Unit, so the caller receives no navigation result.
        return Unit
    }
}
