/*
 * Registers the account-link routes in a navigation graph. Each route is drawn by a destination
 * object, cast to the content type that composable takes.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.valdano.app.data.store.UserStore

/**
 * The unchecked cast compiles for any object, so each destination passed in must really be a
 * composable of this shape.
 */
@Suppress("UNCHECKED_CAST")
private fun accountLinkPage(content: Any): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/** The account-link pages: switch the acting account or company, and claim a company. */
fun NavGraphBuilder.accountLinkDestinations(userStore: UserStore, navController: NavHostController, roleNavigator: RoleNavigator) {
    // Only switch_company gets the store and the role navigator; claim_company is built from the
    // controller alone.
    composable("switch_company", content = accountLinkPage(SwitchCompanyDestination(userStore, navController, roleNavigator)))
    composable("claim_company", content = accountLinkPage(ClaimCompanyRoute(navController)))
}
