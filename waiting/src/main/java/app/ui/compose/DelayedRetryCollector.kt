/*
 * Suspend effect that, when the count is non-zero and readyOnce is set, waits 1.5 seconds and then
 * runs the jobs-tab sync once.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** 计数不为 0 且已启用时，延迟 1.5 秒后再同步一次职位页导航 */
class DelayedRetryCollector(
    private val readyOnce: Boolean,
    private val toastCount: MutableIntState,
    private val navController: NavHostController,
    private val showSplashState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Checked only at start; the delay does not re-read the count.
        if (toastCount.intValue != 0 && readyOnce) {
            delay(1500)
            syncJobsTab(readyOnce, navController, showSplashState)
        }
    }
}
