package app.navigation

import androidx.navigation.NavHostController

/**
 * Opens a viewed resume from the resume-view history (kind 2), with the job the resume was seen
 * for as the talent-detail route's source job.
 */
internal class ResumeListLambda(
    private val navController: NavHostController,
    @Suppress("unused") private val kind: Int,
) : (Int, Int?, String?) -> Unit {
    override fun invoke(resumeId: Int, sourceJobId: Int?, sourceJobTitle: String?) {
        navigateTo(navController, Routes.talentDetailRoute(resumeId, "view_history", sourceJobId, sourceJobTitle, null))
    }
}
