/*
 * Supplies the composable body for a job-management destination. It reads a refresh counter from
 * the back stack entry's saved state, wraps the navigation actions in remembered lambdas, and
 * hands everything to JobManageScreen. Switching role first bumps a shared counter and then moves
 * to the "mine" route.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.recruiter.JobManageScreen

internal fun JobManageRoute(jobRefreshKey: MutableState<Int>, navCtrl: NavHostController, userStore: UserStore, route: String): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry: NavBackStackEntry ->
    val refreshKey = entry.savedStateHandle.getStateFlow("job_refresh_key", initialValue = 0).collectAsState().value
    val onBack: () -> Unit = remember(navCtrl) { { navCtrl.popBackStack() } }
    val onPublish: (String?) -> Unit = remember(navCtrl) { { jobId -> navCtrl.navigate(if (jobId != null) "job_edit/$jobId" else "job_post") } }
    val onViewReceived: (String) -> Unit = remember(navCtrl) { { jobId -> navCtrl.navigate("applications_received?jobId=$jobId") } }
    val onSwitchRole = remember(navCtrl) { openMySettings(navCtrl, jobRefreshKey) }
    val onCopy: (Int) -> Unit = remember(navCtrl) { { jobId -> navCtrl.navigate("job_copy/$jobId") } }
    val onNavigate: (String) -> Unit = remember(navCtrl) { { target -> navigateTo(navCtrl, target) } }
    JobManageScreen(userStore = userStore, onBack = onBack, onPublish = onPublish, onViewReceived = onViewReceived, refreshKey = refreshKey, onSwitchRole = onSwitchRole, hrMode = route == "job_manage", onCopy = onCopy, onNavigate = onNavigate)
}

/** 职位管理页上切换身份：去"我的"页切换，回来时职位列表重新加载。 */
internal fun openMySettings(navCtrl: NavHostController, jobRefreshKey: MutableState<Int>): () -> Unit = {
    jobRefreshKey.value += 1
    navigateTo(navCtrl, "mine")
}
