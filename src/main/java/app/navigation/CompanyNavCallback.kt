/*
 * Runs when a job is published before the company is verified: it raises the shared pending-draft
 * flag and then opens the company verification page.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

/**
 * 发布职位时企业未认证：记下有待发布的职位草稿，再去企业认证页。kind 只区分创建它的页面。
 */
internal class CompanyNavCallback(
    private val navController: NavHostController,
    private val pendingJobDraft: MutableState<Boolean>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // The flag is set before navigating so the verification page already sees that a draft is
        // waiting.
        pendingJobDraft.value = true
        navigateTo(navController, "company_verify")
    }
}
