/*
 * Turns a picker or list result into navigation, choosing the behaviour by the kind fixed at
 * construction. Both arguments are untyped and cast per kind, so a wrong type throws
 * ClassCastException. Kinds 3, 4 and 5 hand values back to the previous screen through its
 * SavedStateHandle and then pop; the rest push a detail or agreement route.
 */
package app.navigation

import androidx.navigation.NavHostController

internal class NavigationResultHandler(private val navController: NavHostController, private val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(expectedCode: Any?, action: Any?) {
        when (kind) {
            // Kind 0, kind 7 and any kind not listed all open the same chat detail route.
            0 -> navController.navigateTo(Routes.chatDetailRoute(expectedCode as Int, null, null, 0))

            1 -> navController.navigateTo(Routes.jobDetailRoute(expectedCode as Int, null, 0, null, action as Boolean))
            2 -> {
                val slug = expectedCode as String
                val title = action as String
                navController.navigateTo("agreement?slug=$slug&title=$title")
            }

            3 -> {
                val code = expectedCode as String
                val name = action as String
                // With no previous entry nothing is stored, but the pop still happens.
                navController.previousBackStackEntry?.savedStateHandle?.apply {
                    this["picked_city_code"] = code
                    this["picked_city_name"] = name
                }
                navController.popBackStack()
            }

            4 -> {
                val ids = expectedCode as List<*>
                val names = action as List<*>
                navController.previousBackStackEntry?.savedStateHandle?.apply {
                    this["picked_region_ids"] = ids
                    this["picked_regions"] = names
                }
                navController.popBackStack()
            }

            5 -> {
                val avatarUrl = expectedCode as String
                @Suppress("UNCHECKED_CAST")
                val onResult = action as (Boolean) -> Unit
                navController.previousBackStackEntry?.savedStateHandle?.apply {
                    this["picked_avatar_url"] = avatarUrl
                }
                // The callback runs before the pop, while this screen is still on the stack.
                onResult(true)
                navController.popBackStack()
            }

            7 -> navController.navigateTo(Routes.chatDetailRoute(expectedCode as Int, null, null, 0))
            8 -> navController.navigateTo(Routes.talentDetailRoute(expectedCode as Int, null, null, null, action as Int?))
            else -> navController.navigateTo(Routes.chatDetailRoute(expectedCode as Int, null, null, 0))
        }
    }
}
