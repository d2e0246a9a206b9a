/*
 * Tracks notification-permission changes across effect runs, using the given MutableStates as
 * memory. The first run only stores the current grant. Later runs compare the stored grant with
 * the new one. A new grant raises the guide flag if notifications are enabled and the guide was
 * never shown. A revoke clears the flag and resets navigation to "jobs".
 */
package app.navigation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

class NotificationPermissionEffect(
    val enabled: Boolean,
    val granted: Boolean,
    val context: Context,
    val enabledState: MutableState<Boolean>,
    val grantedState: MutableState<Boolean>,
    val guideShownState: MutableState<Boolean>,
    val navController: NavHostController,
    val jobsRouteState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When enabled is true, the whole effect does nothing.
        if (!enabled) {
            // First run only records the current permission state
            if (!enabledState.value) {
                grantedState.value = granted
                enabledState.value = true
                return
            }
            if (!grantedState.value && granted) {
                if (com.valdano.app.util.NotificationPermissionUtil.areNotificationsEnabled(context) &&
                    !context.applicationContext
                        .getSharedPreferences("notification_permission", 0)
                        .getBoolean("notification_permission_guide_shown", false)
                ) {
                    guideShownState.value = true
                }
            } else if (grantedState.value && !granted) {
                guideShownState.value = false
                navigateClearingStack(navController, jobsRouteState, "jobs")
            }
            // Storing the grant here makes the next run compare against this one.
            grantedState.value = granted
        }
    }
}
