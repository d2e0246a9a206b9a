package app.navigation

import androidx.navigation.NavHostController

/** Steps of the resume creation flow: the next step takes the place of the one being left. */
object FlowNavigation {
    @JvmStatic
    fun advance(navController: NavHostController, from: String, to: String) {
        navigateSafely(navController, to) { popUpTo(from) { inclusive = true } }
    }
}
