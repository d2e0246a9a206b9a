package com.valdano.app.ui.screens.recruiter

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performClick
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Job
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A recruiter who posted three jobs opens the app on the talents tab; the job_manage tab lists them. A seeker viewed
 * the first and started a chat about it.
 */
@RunWith(RobolectricTestRunner::class)
class JobManageTest {
    private val title = "职位管理岗位${System.nanoTime()}"
    private val chatted = "收银员${System.nanoTime()}"
    private val quiet = "理货员${System.nanoTime()}"
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking {
            PrivacyPrefs.setAgreed()
            val seeker = loginBySms("seeker")
            val hr = loginRecruiterWithCompany()
            val job = postJobInSiteCity(chatted)
            TokenManager.saveTokens(seeker.accessToken, seeker.refreshToken)
            APIClient.get<Job>("/jobs/${job.id}")
            APIClient.post2("/im/conversations", mapOf("targetUserId" to hr.user!!.id, "jobId" to job.id, "initiatorRole" to "seeker"))
            TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
            postJobInSiteCity(quiet)
            // The newest job comes first, the one card that the screen shows without scrolling.
            APIClient.post<Job>("/jobs", mapOf("title" to title, "description" to "测试"))
            Unit
        }
    }).around(compose)

    @After
    fun tearDown() = TokenManager.clear()

    @Test
    fun recruiterLandsOnTalentsAndSeesThePostedJobInJobManage() {
        // The recruiter's tabs, with 人才 (talents) selected.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun search(keyword: String) {
        val field = compose.onNode(hasSetTextAction())
        field.performTextClearance()
        field.performTextInput(keyword)
        field.performImeAction()
    }

    @Test
    fun jobCardsShowChatsAndExposureAndTheListSearchesByKeywordAndStatus() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        // Searching lists only the jobs whose title holds the keyword; the chatted job counts the seeker's chat and
        // view, the other has neither.
        search("收银员")
        waitFor(chatted)
        assertTrue(compose.onAllNodes(hasText(quiet)).fetchSemanticsNodes().isEmpty())
        waitFor("沟通 1 · 曝光 1", substring = true)
        search("理货员")
        waitFor(quiet)
        assertTrue(compose.onAllNodes(hasText(chatted)).fetchSemanticsNodes().isEmpty())
        waitFor("沟通 0 · 曝光 0", substring = true)
        // A keyword that no job holds lists nothing; so does a status tab without jobs.
        search("没有这个职位")
        waitFor("暂无职位")
        search("")
        waitFor(title)
        compose.onNode(hasText("已关闭") and hasClickAction()).performClick()
        waitFor("暂无职位")
    }

    @Test
    fun postingWithoutACompanyAsksToCompleteItFirst() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        // The session now belongs to a recruiter who has no company.
        loginBySms("hr")
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        compose.onNode(hasText("发布职位") and hasClickAction()).performClick()
        waitFor("请先完善企业信息")
        compose.onNode(hasText("去完善") and hasClickAction()).performClick()
        waitFor("请输入职位名称")
    }
}
