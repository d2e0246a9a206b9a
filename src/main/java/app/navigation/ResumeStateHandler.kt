package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * The resume create flow's finish (kind 0 from the basic step's destination, 1 from education):
 * the new resume is saved, so the seeker lands on the jobs tab and the flow's steps leave the
 * back stack.
 */
class ResumeStateHandler(
    private val navController: NavHostController,
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        navController.navigateToRoot("jobs")
    }
}
