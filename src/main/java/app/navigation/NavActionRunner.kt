/*
 * Maps caseIndex to a fixed route passed to the navigate callback. Case 2 first sets the shared
 * currentRole to RECRUITER, and indices above 2 open gig publishing with type seek.
 */
package app.navigation

import app.session.currentRole
import com.valdano.app.data.model.UserRole

class NavActionRunner(val navigate: ArticleNavLambda, val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> navigate("gig_skill_classes")
            1 -> navigate("quick_login")
            2 -> {
                currentRole = UserRole.RECRUITER
                navigate("quick_login")
            }
            else -> navigate("gig_publish?type=" + "seek" + "")
        }
    }
}
