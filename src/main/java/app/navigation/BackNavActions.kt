/*
 * Acts as a no-argument callback whose action is fixed by caseIndex at construction. Each index
 * either pops the back stack or navigates to a fixed route through navigateTo or navigateSafely.
 * Cases 9 and 25 set the SeekerRegisterTracker context before opening the resume creation flow.
 * Any index outside 0–28 falls back to a plain pop.
 */
package app.navigation

import androidx.navigation.NavHostController
import com.valdano.app.ui.screens.resume.SeekerRegisterTracker
import java.net.URLEncoder

/** 根据 case 执行不同的 popBackStack / navigate 动作 */
class BackNavActions(
    val navController: NavHostController,
    val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> navController.popBackStack()
            1 -> navController.popBackStack()
            2 -> {
                // If the entry below is already the attachments screen, popping returns to it
                // instead of stacking a second copy. A null previous entry, as on a root screen,
                // takes the navigate branch.
                val prevRoute = navController.previousBackStackEntry?.destination?.route
                if (prevRoute == "resume_attachments") {
                    navController.popBackStack()
                } else {
                    navigateSafely(navController, "resume_attachments")
                }
            }
            3 -> navController.popBackStack()
            4 -> navController.popBackStack()
            5 -> navigateTo(navController, "topic_list")
            6 -> navigateTo(navController, "job_fair_list")
            7 -> navigateTo(navController, "gig_home")
            8 -> navigateTo(navController, "job_category_browse")
            9 -> {
                // The tracker context is set before navigation, with null as the first argument
                // and 'home_tip' as the tag for this entry point.
                SeekerRegisterTracker.setContext(null, "home_tip")
                navigateTo(navController, "resume_create_flow")
            }
            10 -> navigateTo(navController, "resume_list")
            11 -> navigateTo(navController, "target_location")
            12 -> navigateTo(navController, "search")
            13 -> navigateTo(navController, "expected_positions")
            14 -> navigateTo(navController, "nearby_jobs")
            15 -> navController.popBackStack()
            16 -> navController.popBackStack()
            17 -> navController.popBackStack()
            18 -> navController.popBackStack()
            19 -> navController.popBackStack()
            20 -> {
                // The title is URL-encoded as UTF-8 so its non-ASCII characters are safe in the
                // query string, while the ASCII slug is appended as is.
                val route = "agreement?slug=privacy-policy&title=" +
                    URLEncoder.encode("隐私政策", "UTF-8")
                navigateTo(navController, route)
            }
            21 -> navController.popBackStack()
            22 -> navigateTo(navController, "resume_create_basic")
            23 -> navController.popBackStack()
            24 -> navController.popBackStack()
            25 -> {
                SeekerRegisterTracker.setContext(null, "other")
                navigateSafely(navController, "resume_create_flow", NavActionConfigurer(13))
            }
            26 -> navController.popBackStack()
            27 -> navController.popBackStack()
            // Pops back to admin_web and removes it as well, without saving its state. If no
            // admin_web entry is on the stack, popBackStack pops nothing and returns false.
            28 -> navController.popBackStack(route = "admin_web", inclusive = true, saveState = false)
            else -> navController.popBackStack()
        }
    }
}
