/*
 * Turns an activity type string into one navigation call on the shared controller, with the role
 * choosing between recruiter and seeker screens for the job, résumé and application types. The tab
 * argument is never read, and an unmatched type navigates nowhere.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valdano.app.data.model.UserRole

class ActivityRouteHandler(
    private val role: UserRole,
    private val navController: NavHostController,
    private val routeState: MutableState<Boolean>,
) : Function3<String, Int?, Int?, Unit> {
    override fun invoke(type: String, targetId: Int?, tab: Int?) {
        when (type) {
            "finance" -> navigateTo(navController, "order_list")
            "service" -> navigateIfLoggedIn(navController, routeState, "messages")
            "props" -> navigateTo(navController, "prop_shop")
            "activity", "announcement" -> navigateTo(navController, "announcement_list")
            "job" -> {
                if (role == UserRole.RECRUITER) {
                    navigateIfLoggedIn(navController, routeState, "job_manage")
                } else {
                    navigateTo(navController, "seeker_vip_job_express")
                }
            }
            "resume", "application" -> {
                // A null targetId counts as 0, so only a recruiter with a positive id gets the
                // talent detail. For example, 42 opens talent 42, while null or 0 falls through to
                // the list. requireNotNull cannot throw after that check.
                if (role == UserRole.RECRUITER && (targetId ?: 0) > 0) {
                    navigateTo(
                        navController,
                        Routes.talentDetailRoute(requireNotNull(targetId), null, null, null, null),
                    )
                } else {
                    val targetRoute = if (role == UserRole.RECRUITER) {
                        "applications_received"
                    } else {
                        "my_applications"
                    }
                    navigateTo(navController, targetRoute)
                }
            }
        }
    }
}
