/*
 * Handles two callbacks that end on the jobs screen, selected by which public constructor built
 * the handler. Each constructor stores its kind (0 or 1) together with a state and one extra
 * object, both held untyped. Kind 0 takes a category id and city code, saves them on the jobs
 * back-stack entry and returns there. Kind 1 records the chosen role, clears the public routes'
 * saved stacks, opens that role's home tab and may then push an onboarding screen on top.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import com.valdano.app.ui.screens.resume.SeekerRegisterTracker

class NavigateJobsHandler private constructor(
    private val kind: Int,
    private val navController: NavHostController,
    private val state: MutableState<*>,
    private val target: Any,
) : Function2<Any?, Any?, Unit> {

    /**
     * Kind 0: pendingState is later handed to navigateIfLoggedIn when jobs is not on the stack.
     */
    constructor(
        scope: AnimatedContentScope,
        navController: NavHostController,
        pendingState: MutableState<Boolean>,
    ) : this(0, navController, pendingState, scope)

    /**
     * Kind 1: roleState receives the chosen role, and userStore supplies the hasResume and
     * hasCompany flags.
     */
    constructor(
        roleState: MutableState<UserRole?>,
        navController: NavHostController,
        userStore: UserStore,
    ) : this(1, navController, roleState, userStore)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val categoryId = p1 as Int?
                val cityCode = p2 as String?
                val backStackEntry = runCatching { navController.getBackStackEntry("jobs") }.getOrNull()
                // getBackStackEntry throws when jobs is not on the stack; runCatching turns that
                // into null, which selects the branch below.
                if (backStackEntry != null) {
                    ExpectedPositionsDestination.saveJobExpectation(
                        categoryId,
                        cityCode,
                        backStackEntry,
                    )
                    // The expectation is saved on the existing entry before popping. Because
                    // inclusive is false, jobs itself stays and becomes current.
                    navController.popBackStack("jobs", inclusive = false)
                } else {
                    navigateIfLoggedIn(
                        navController = navController,
                        pendingResourceNavigationState = state as MutableState<Boolean>,
                        route = "jobs",
                    )
                    // The expectation is saved only when the current entry after navigating is
                    // jobs. On any other route, the category and city are dropped.
                    val currentEntry = navController.currentBackStackEntry
                    if (currentEntry != null && currentEntry.destination.route == "jobs") {
                        ExpectedPositionsDestination.saveJobExpectation(
                            categoryId,
                            cityCode,
                            currentEntry,
                        )
                    }
                }
            }
            else -> {
                val role = p1 as UserRole
                val restored = p2 as Boolean
                (state as MutableState<UserRole?>).value = role
                // clearBackStack drops the saved stack kept for each public route, so the home tab
                // opened next does not restore state saved earlier under them.
                for (route in publicRoutes) {
                    navController.clearBackStack(route)
                }
                val targetRoute = if (role == UserRole.RECRUITER) "talents" else "jobs"
                navigateSafely(navController, targetRoute, NavOptionsConfig(7))
                val userStore = target as UserStore
                when {
                    // The follow-up screen is pushed only when restored is true. For example, a
                    // restored SEEKER without a résumé gets resume_create_flow over jobs, and a
                    // restored RECRUITER without a company gets job_post over talents. With
                    // restored false, nothing is pushed.
                    restored && role == UserRole.SEEKER && !userStore.hasResume.value -> {
                        SeekerRegisterTracker.setContext(null, "onboarding")
                        navigateSafely(
                            navController,
                            "resume_create_flow"
                        )
                    }
                    restored && role == UserRole.RECRUITER && !userStore.hasCompany.value -> {
                        navigateSafely(
                            navController,
                            "job_post"
                        )
                    }
                }
            }
        }
    }
}
