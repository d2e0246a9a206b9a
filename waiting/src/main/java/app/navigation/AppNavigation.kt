@file:JvmName("AppNavigationKt")
@file:JvmMultifileClass

package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.ui.compose.AppInitAction
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.resume.ResumeEditScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
private fun page(content: Any): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    content as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * 应用的导航图：启动页按会话与协议状态决定去向，其余页面由各自的 destination 绘制。
 */
@Composable
fun AppNavigation(userStore: UserStore = viewModel()) {
    val navController = rememberNavController()
    val isLoading by userStore.isLoading.collectAsState()
    val isLoggedIn by userStore.isLoggedIn.collectAsState()
    val role by userStore.currentRole.collectAsState()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = backStackEntry?.destination?.route
    val primaryNavClicking = rememberSaveable { mutableStateOf(false) }
    val selectedRoleState = remember { mutableStateOf<UserRole?>(null) }
    val userState = userStore.userInfo.collectAsState()
    val jobRefreshKey = remember { mutableStateOf(0) }
    val pendingJobDraft = remember { mutableStateOf(false) }

    // The start screen waits for the session to load, then opens onboarding until the agreements
    // are accepted, else the role's home tab.
    LaunchedEffect(isLoading, currentRoute) {
        if (isLoading || currentRoute != "loading") return@LaunchedEffect
        val target = when {
            !PrivacyPrefs.isAgreed() -> "onboarding"
            isLoggedIn && role == UserRole.RECRUITER -> "talents"
            else -> "jobs"
        }
        navigateSafely(navController, target) { popUpTo("loading") { inclusive = true } }
    }

    // Start-up work that needs the user's consent runs once, as soon as it is given.
    LaunchedEffect(currentRoute) {
        @Suppress("UNCHECKED_CAST")
        if (PrivacyPrefs.isAgreed()) (AppInitAction(2, null) as suspend CoroutineScope.() -> Unit).invoke(this)
    }

    Scaffold { padding ->
        NavHost(
            navController = navController,
            startDestination = "loading",
            modifier = Modifier.padding(padding),
        ) {
            composable("loading") {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            }
            composable("onboarding", content = page(OnboardingRoute(selectedRoleState, navController, userStore)))
            composable("job_manage", content = JobManageRoute(jobRefreshKey, navController, userStore, "job_manage"))
            composable(
                "job_post?skipQuick={skipQuick}",
                arguments = listOf(navArgument("skipQuick") { type = NavType.BoolType; defaultValue = false }),
                content = page(JobEditRoute(userStore, navController, isLoggedIn, role, userState, pendingJobDraft)),
            )
            composable(
                "job_edit/{jobId}",
                arguments = listOf(navArgument("jobId") { type = NavType.IntType }),
                content = page(JobEditByIdRoute(navController, isLoggedIn, role, userStore, userState)),
            )
            composable(
                "job_copy/{jobId}",
                arguments = listOf(navArgument("jobId") { type = NavType.IntType }),
                content = page(JobEditDestination(navController, isLoggedIn, role, userStore, userState)),
            )
            composable("resume_list", content = page(ResumeListRoute(navController)))
            composable("resume_summary_list", content = page(ResumeListDestination(navController)))
            composable(
                "resume_create?onlineEntry={onlineEntry}",
                arguments = listOf(navArgument("onlineEntry") { type = NavType.BoolType; defaultValue = false }),
                content = page(AppEffectDestination(navController)),
            )
            composable("resume_create_flow", content = page(AppEffectDestination(navController)))
            composable("resume_create_basic", content = page(ResumeCreateFlowDestination(primaryNavClicking, navController, userStore)))
            composable("resume_create_education", content = page(ResumeCreateFlowAltDestination(primaryNavClicking, navController, userStore)))
            composable(
                "resume_preview/{resumeId}",
                arguments = listOf(navArgument("resumeId") { type = NavType.IntType }),
                content = page(ResumePreviewDestination(navController)),
            )
            composable("resume_attachments", content = page(ResumeAttachmentsDestination(navController)))
            composable(
                "resume_edit/{resumeId}",
                arguments = listOf(navArgument("resumeId") { type = NavType.IntType }),
            ) { entry ->
                ResumeEditScreen(entry.arguments?.getInt("resumeId") ?: 0, onBack = { navController.popBackStack() })
            }
        }
    }
}
