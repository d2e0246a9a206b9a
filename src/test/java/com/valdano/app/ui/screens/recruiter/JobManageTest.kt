package com.valdano.app.ui.screens.recruiter

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Job
import com.valdano.app.data.invite.MemberInviteApi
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
import org.junit.rules.TestName
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.deeplink.PushNavigationRequests
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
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
    private val rejected = "保洁员${System.nanoTime()}"
    private var quietJob: Job? = null
    private val colleagues = "店员${System.nanoTime()}"
    private var colleagueName = ""
    private val compose = createAndroidComposeRule<MainActivity>()
    private val testName = TestName()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(testName).around(object : ExternalResource() {
        override fun before() = runBlocking {
            PrivacyPrefs.setAgreed()
            val seeker = loginBySms("seeker")
            val hr = loginRecruiterWithCompany()
            val job = postJobInSiteCity(chatted)
            TokenManager.saveTokens(seeker.accessToken, seeker.refreshToken)
            APIClient.get<Job>("/jobs/${job.id}")
            APIClient.post2("/im/conversations", mapOf("targetUserId" to hr.user!!.id, "jobId" to job.id, "initiatorRole" to "seeker"))
            TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
            quietJob = postJobInSiteCity(quiet)
            // A hundred more seekers chat about the quiet job: the first chat is on the second page of conversations.
            if (testName.methodName.startsWith("jobCards")) {
                repeat(100) {
                    loginBySms("seeker")
                    APIClient.post2("/im/conversations", mapOf("targetUserId" to hr.user!!.id, "jobId" to quietJob!!.id, "initiatorRole" to "seeker"))
                }
                TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
            }
            if (testName.methodName.startsWith("audit")) {
                // The platform turns one job down and passes the other: two unread audit notices.
                review(postJobInSiteCity(rejected).id, approve = false, reason = "职位描述过于简单")
                review(quietJob!!.id, approve = true)
            }
            // A top-renew push names a job that is gone.
            if (testName.methodName.startsWith("topRenew")) PushNavigationRequests.requestTopRenew(999_999_999)
            // A colleague joins the verified company and posts a job of their own.
            if (testName.methodName.startsWith("team")) {
                APIClient.post2("/companies/mine/verify", mapOf("licenseUrl" to "/uploads/license.png"))
                val phone = "139" + (10_000_000..99_999_999).random()
                loginBySms("hr", phone)
                TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
                val invite = MemberInviteApi.create(phone)
                colleagueName = loginBySms("hr", phone).user!!.nickname!!
                MemberInviteApi.accept(invite.id)
                postJobInSiteCity(colleagues)
                TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
            }
            // The newest job comes first, the one card that the screen shows without scrolling.
            APIClient.post<Job>("/jobs", mapOf("title" to title, "description" to "测试"))
            Unit
        }
    }).around(compose)

    @After
    fun tearDown() = TokenManager.clear()

    /** The stand-in's review desk (see stubs/server/README.md). */
    private fun review(jobId: Int, approve: Boolean, reason: String = "") {
        val conn = URL(AppEnv.siteOrigin + "/__stub/jobs/$jobId/review").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/json")
        conn.outputStream.use { it.write("""{"approve":$approve,"reason":"$reason"}""".toByteArray()) }
        conn.inputStream.use { it.readBytes() }
    }

    private fun waitForToast(text: String) = try {
        compose.waitUntil(20_000) { compose.waitForIdle(); ShadowToast.showedToast(text) }
    } catch (e: Throwable) {
        throw AssertionError("no toast \"$text\"; the last one: ${ShadowToast.getTextOfLatestToast()}", e)
    }

    @Test
    fun auditNoticesShowInABannerThatOpensTheNoticesAndMarksThemRead() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        // The newest notice leads the banner; the turned-down job brings its status tab.
        waitFor("2条审核通知：职位审核通过", substring = true)
        // The tab comes before the cards, which show each job's status too; it lies past the screen's edge.
        compose.onAllNodes(hasText("未通过") and hasClickAction()).onFirst().performScrollTo().performClick()
        waitFor(rejected)
        compose.onNode(hasText("查看") and hasClickAction()).performClick()
        waitFor("职位审核未通过")
        waitFor("职位描述过于简单", substring = true)
        compose.waitUntil(10_000) {
            runBlocking { (APIClient.get<Map<String, Any?>>("/notifications/unread-count")["count"] as Number).toInt() } == 0
        }
    }

    @Test
    fun topRenewPushOpensTheJobsBoostDialog() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        // The push's job is gone: the screen says so and opens nothing.
        waitForToast("职位不存在或已删除")
        assertTrue(compose.onAllNodes(hasText("职位置顶")).fetchSemanticsNodes().isEmpty())
        // A push that lands while the list shows opens the boost dialog of its job.
        compose.runOnUiThread { PushNavigationRequests.requestTopRenew(quietJob!!.id) }
        waitFor("职位置顶")
        waitFor("超级置顶")
    }

    @Test
    fun recruiterLandsOnTalentsAndSeesThePostedJobInJobManage() {
        // The recruiter's tabs, with 人才 (talents) selected.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
        // The card opens the job's page, where its owner may close it.
        compose.onNode(hasText(title) and hasClickAction()).performClick()
        waitFor("关闭职位")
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
        // view, the other its hundred chats and no view.
        search("收银员")
        waitFor(chatted)
        assertTrue(compose.onAllNodes(hasText(quiet)).fetchSemanticsNodes().isEmpty())
        waitFor("沟通 1 · 曝光 1", substring = true)
        search("理货员")
        waitFor(quiet)
        assertTrue(compose.onAllNodes(hasText(chatted)).fetchSemanticsNodes().isEmpty())
        waitFor("沟通 100 · 曝光 0", substring = true)
        // A keyword that no job holds lists nothing; so does a status tab without jobs.
        search("没有这个职位")
        waitFor("暂无职位")
        search("")
        waitFor(title)
        compose.onNode(hasText("已关闭") and hasClickAction()).performClick()
        waitFor("暂无职位")
    }

    @Test
    fun teamOwnerNarrowsTheListToOnePublisher() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        waitFor(title)
        // The colleague's jobs alone (a click in the menu's own window is not delivered under Robolectric: its action is run;
        // the menu button is tapped by its action too, as the list may still be laid out again under it).
        waitFor("全部发布人")
        compose.onNode(hasText("全部发布人") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        waitFor(colleagueName)
        compose.onNode(hasText(colleagueName) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        waitFor(colleagues)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isEmpty() }
        // Every account's again.
        compose.onNode(hasText(colleagueName) and hasClickAction()).performClick()
        compose.onNode(hasText("全部发布人") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        waitFor(title)
    }

    @Test
    fun theCompanyPosterIsDrawnAndDrawnAgainOnAnotherTemplate() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("职位管理") and hasClickAction()).performClick()
        waitFor(title)
        compose.onNode(hasText("招聘海报") and hasClickAction()).performClick()
        val poster = hasContentDescription("招聘海报")
        compose.waitUntil(20_000) { compose.onAllNodes(poster).fetchSemanticsNodes().isNotEmpty() }
        // Another template clears the poster and draws it again (a click in the dialog's own window is not delivered
        // under Robolectric: its action is run).
        compose.onNode(hasText("模板2") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(20_000) { compose.onAllNodes(poster).fetchSemanticsNodes().isNotEmpty() }
        // The job cards have a 关闭 of their own.
        compose.onNode(hasText("关闭") and hasClickAction() and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.onAllNodes(poster).fetchSemanticsNodes().isEmpty() }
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
