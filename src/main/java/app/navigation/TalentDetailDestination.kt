/*
 * Reads the talent detail route's arguments and the signed-in user's state and passes them to
 * TalentDetailScreen. The back action sets the shared result flag to true before popping. Chats
 * and other routes open through navigateTo, and login opens single-top.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valdano.app.data.model.User
import com.valdano.app.ui.screens.talents.TalentDetailScreen

internal class TalentDetailDestination(
    private val navController: NavHostController,
    private val isSignedIn: State<Boolean>,
    private val currentUser: State<User?>,
    private val resultState: MutableState<Boolean>,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Bundle.getInt returns 0 for a missing key, so the optional ids below turn 0 or any
        // non-positive value into null, and blank strings become null too; resumeId keeps 0.
        val resumeId = entry.arguments?.getInt("resumeId") ?: 0
        val source = entry.arguments?.getString("source")?.takeIf { it.isNotBlank() }
        val sourceJobId = entry.arguments?.getInt("sourceJobId")?.takeIf { it > 0 }
        val sourceJobTitle = entry.arguments?.getString("sourceJobTitle")?.takeIf { it.isNotBlank() }
        val applicationId = entry.arguments?.getInt("applicationId")?.takeIf { it > 0 }
        val signedIn = isSignedIn.value
        // Counts as a company identity when the company flag is true, the company is pre-registered
        // or a linked company id is set, as UserStore.needsCompanySetup reads them.
        val hasCompanyIdentity = currentUser.value?.hasCompany == true || currentUser.value?.companyPreRegistered == true ||
            currentUser.value?.linkedCompanyId != null
        // Disabled only for a linked member account whose sub-account status is exactly
        // "disabled".
        val linkedCompanyDisabled = currentUser.value?.linkedCompanyId != null &&
            currentUser.value?.subAccountStatus == "disabled"
        // companyProfileLoaded is true only when signed in and a user is loaded; for example,
        // signed in with the user still null gives false.
        TalentDetailScreen(
            resumeId = resumeId,
            source = source,
            sourceJobId = sourceJobId,
            sourceJobTitle = sourceJobTitle,
            applicationId = applicationId,
            hasCompany = hasCompanyIdentity,
            companyProfileLoaded = signedIn && currentUser.value != null,
            companyMemberDisabled = linkedCompanyDisabled,
            onBack = {
                resultState.value = true
                navController.popBackStack()
            },
            onConversationOpen = { conversationId, _ ->
                navigateTo(navController, Routes.chatDetailRoute(conversationId, null, null, 0))
            },
            onRequireLogin = {
                navigateSafely(navController, "quick_login") { launchSingleTop = true }
            },
            onNavigate = { route -> navigateTo(navController, route) },
        )
    }
}
