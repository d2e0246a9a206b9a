package app.navigation

import androidx.navigation.NavHostController

/**
 * Steps of the resume creation flow. A step's back action (NavBackCallback 24, 25) opens the step
 * before it in place of the current one, so a flow restored straight into a later step still goes
 * back step by step: advance(nav, "resume_create_basic", "resume_create_education") leaves education for basic.
 */
object FlowNavigation {
    @JvmStatic
    fun advance(navController: NavHostController, step: String, leaving: String) {
        // A step already below on the back stack is returned to; otherwise it is opened in place.
        if (!navController.popBackStack(step, inclusive = false)) {
            navigateSafely(navController, step) { popUpTo(leaving) { inclusive = true } }
        }
    }
}
