/*
 * Suspend effect that runs the jobs-tab sync once, only when refresh is enabled and the route is
 * exactly "jobs"; otherwise it does nothing.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/** 已启用且当前路由为 jobs 时同步一次职位页导航 */
class JobsRefreshEffect(
    private val refreshEnabled: Boolean,
    private val route: String,
    private val navController: NavHostController,
    private val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (refreshEnabled && route == "jobs") {
            syncJobsTab(refreshEnabled, navController, visibleState)
        }
    }
}
