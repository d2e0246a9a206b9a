/*
 * A suspend block, given a CoroutineScope, that sends a logged-in recruiter with no company from
 * the job form to quick company creation. In every other case it returns without navigating.
 */
package app.navigation

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * 进入发布职位页时：已登录的招聘者还没有企业时先去快速创建企业（创建后以 skipQuick=true 回到发布页）；
 * skipQuick 为 true 时直接发布。
 */
internal class JobEditRouteEffect(
    private val backStack: NavBackStackEntry,
    private val userStore: UserStore,
    private val skipQuick: Boolean,
    private val navController: NavHostController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Guests stay on the form. So does the return trip with skipQuick=true, which keeps the
        // redirect from looping.
        if (skipQuick || !userStore.isLoggedIn.value) return
        if (userStore.currentRole.value != UserRole.RECRUITER || userStore.hasCompany.value) return
        navigateSafely(navController, "company_quick") {
            // The form's own entry is popped too, so going back from company_quick does not land
            // on a form that would redirect again.
            popUpTo(backStack.destination.id) { inclusive = true }
        }
    }
}
