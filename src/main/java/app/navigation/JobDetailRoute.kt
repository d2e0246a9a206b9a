/*
 * Renders the job-detail destination from a back-stack entry. It reads the job id, the history
 * flag and the "src" and "from" arguments, and observes a refresh key, login state and role. It
 * passes these and the constructor fields to JobDetailContent inside two composition locals, then
 * composes the paywall host. The competitiveness entry action is null for application history,
 * gig-post entries, logged-out users and recruiters.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.paywall.PilotPaywallHost
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.jobs.JobDetailEntrySources
import com.valdano.app.ui.screens.jobs.LocalCompetitivenessEntryAction
import com.valdano.app.ui.screens.jobs.LocalSimilarJobNavigator

class JobDetailRoute(
    val pilotState: MutableState<Any?>,
    val navController: NavHostController,
    val userStore: UserStore,
    val source: String?,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument gives job id 0, and a missing history flag reads as false.
        val jobId = entry.arguments?.getInt("jobId") ?: 0
        val isApplicationHistory = entry.arguments?.getBoolean("applicationHistory") ?: false
        // The key starts at 0. Writing "job_refresh_key" into this entry's savedStateHandle
        // updates refreshKeyValue, which the content then receives.
        val refreshFlow = entry.savedStateHandle.getStateFlow("job_refresh_key", 0)
        val refreshKeyValue = refreshFlow.collectAsState()
        // This runs on every recomposition, not just once per entry.
        JobDetailEntrySources.record(jobId, entry.arguments?.getString("src"))
        val isLoggedIn = userStore.isLoggedIn.collectAsState()
        val userRoleValue = userStore.currentRole.collectAsState()
        val isFromGigPost = entry.arguments?.getString("from") == "gig"
        val visitTracker: (() -> Unit)? =
            if (isApplicationHistory || isFromGigPost) {
                null
            } else {
                // For example, a logged-in user with a non-recruiter role gets a tracker, while a
                // logged-in recruiter gets null.
                if (isLoggedIn.value && userRoleValue.value != UserRole.RECRUITER) {
                    // Keyed on navController and jobId, the same lambda is kept across
                    // recompositions until either of them changes.
                    androidx.compose.runtime.remember(
                        navController,
                        jobId,
                    ) {
                        val action = NavigateAction(navController, jobId, 0)
                        val tracker: () -> Unit = { action.invoke() }
                        tracker
                    }
                } else {
                    null
                }
            }
        val similarJobNavigate = LocalSimilarJobNavigator
        // Remembered per navController, so every recomposition provides the same navigator
        // instance.
        val navigateToJob = androidx.compose.runtime.remember(navController) {
            NavValueLambda(navController, 4)
        }
        CompositionLocalProvider(
            similarJobNavigate.provides(navigateToJob),
            LocalCompetitivenessEntryAction.provides(visitTracker),
        ) {
            // JobDetailContent is the composable body (Composer, changed) of this destination.
            val content = JobDetailContent(jobId, userStore, isApplicationHistory, navController, source, refreshKeyValue, pilotState)
            // through its erased Function2 invoke: the @Composable one would get a second composer
            (content as (Any?, Any?) -> Any?).invoke(currentComposer, 0)
        }
        // The same pilotState passed to the content is handed here as a boolean state.
        val closeAction = androidx.compose.runtime.remember(navController) {
            @Suppress("UNCHECKED_CAST")
            val action = RouteNavigationAction(navController, pilotState as MutableState<Boolean>, 12)
            val onNavigate: (String) -> Unit = { action(it) }
            onNavigate
        }
        // This is composed after the detail content.
        PilotPaywallHost(closeAction)
    }
}
