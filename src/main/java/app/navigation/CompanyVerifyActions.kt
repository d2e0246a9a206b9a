package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore

/** Leaves the company verification page: back to the page below, else to the role's home tab. */
class AccountDeleteCallback(
    private val store: UserStore,
    private val navController: NavHostController,
    @Suppress("unused") private val page: Int,
) : () -> Unit {
    override fun invoke() {
        if (!navController.popBackStack()) {
            navigateTo(navController, if (store.currentRole.value == UserRole.RECRUITER) "talents" else "jobs")
        }
    }
}

/**
 * The company verification page's two onward actions. Index 0, after a submission: back to the job
 * form when a job draft waits for the company (its flag is cleared), else back to the page below.
 * Index 1 opens the job form.
 */
class DropdownSelectLambda(
    private val store: UserStore,
    private val navController: NavHostController,
    private val pendingJobDraft: MutableState<Boolean>,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        if (index == 0) {
            pendingJobDraft.value = false
            if (!navController.popBackStack()) navigateTo(navController, "job_manage")
        } else if (store.hasCompany.value) {
            navigateTo(navController, "job_post?skipQuick=true")
        }
    }
}
