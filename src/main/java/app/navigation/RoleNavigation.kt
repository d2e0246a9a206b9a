package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/** Opens a role's home tab as the only page (after a role or account switch). */
@Suppress("UNCHECKED_CAST")
fun NavHostController.selectHomeTab(tabState: MutableState<Any?>, tab: String) =
    navigateClearingStack(this, tabState as MutableState<Boolean>, tab)

/** [navigateIfLoggedIn] with the controller as receiver. */
fun NavHostController.navigateIfLoggedIn(tabState: MutableState<*>, route: String) =
    navigateIfLoggedIn(this, tabState, route)
