package app.navigation

import androidx.navigation.NavHostController

/**
 * Opens a received application's resume from the applications list (kind 0): the resume id, the
 * job it was sent to, that job's title and the application id go into the talent-detail route.
 */
internal class CloseSheetAction(
    private val navController: NavHostController,
    @Suppress("unused") private val kind: Int,
) : (Int, Int?, String?, Int) -> Unit {
    override fun invoke(resumeId: Int, jobId: Int?, jobTitle: String?, applicationId: Int) {
        navigateTo(navController, Routes.talentDetailRoute(resumeId, "application", jobId, jobTitle, applicationId))
    }
}
