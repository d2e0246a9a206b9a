package app.navigation

import androidx.navigation.NavHostController

/**
 * A page's one-argument result callback in the NavHost. Kind 5 is upload_avatar's onUploaded: the
 * screen has already saved the new avatar to the profile, so the page is left.
 */
class ImSearchCallback(
    val navController: NavHostController,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        navController.popBackStack()
    }
}
