package com.valdano.app.ui.screens.talents

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Resume
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.valdano.app.navHostController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.ByteArrayOutputStream
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A seeker's resume reaches a recruiter: tapping its card on the talents tab opens talent detail with it. */
@RunWith(RobolectricTestRunner::class)
class TalentDetailTest {
    private val advantage = "五年门店管理经验${System.nanoTime()}"
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking {
            PrivacyPrefs.setAgreed()
            seekerId = loginBySms("seeker").user!!.id
            resumeId = APIClient.post<Resume>("/resumes", mapOf(
                "title" to "我的简历", "realName" to "林晓", "gender" to 2, "education" to "bachelor",
                "workExperience" to "3_to_5", "seekingStatus" to "unemployed_ready", "selfDescription" to advantage,
                "expectedJobCategoryId" to 101,
            )).id
            // Another seeker applies to the recruiter's job (the first one stays a talent without an application).
            val applicant = loginBySms("seeker")
            applicantResumeId = APIClient.post<Resume>("/resumes", mapOf("title" to "我的简历", "realName" to "周舟", "gender" to 1, "selfDescription" to "门店管理")).id
            val hr = loginRecruiterWithCompany()
            val job = postJobInSiteCity("店长${System.nanoTime()}")
            TokenManager.saveTokens(applicant.accessToken, applicant.refreshToken)
            applicationId = (APIClient.post<Map<String, Any?>>("/applications", mapOf("jobId" to job.id))["id"] as Number).toInt()
            TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
            // Contacting a talent asks for the recruiter's real name first.
            APIClient.post<Map<String, Any?>>("/users/real-name-auth", mapOf("realName" to "王经理", "idNumber" to "11010519491231002X"))
            Unit
        }
    }).around(compose)

    @After
    fun tearDown() = TokenManager.clear()

    private var seekerId = 0
    private var resumeId = 0
    private var applicationId = 0
    private var applicantResumeId = 0

    private fun waitFor(text: String) = try {
        compose.waitUntil(20_000) { compose.waitForIdle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println("TREE " + compose.onRoot().printToString() + " TOAST " + ShadowToast.getTextOfLatestToast())
        throw e
    }

    private fun openTalentDetail() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        // The talents tab lists the resume with the name masked; its card opens talent detail.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("林**")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("林**"))[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(advantage)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun recruiterOpensTheSeekersResumeFromTheTalentsTab() {
        openTalentDetail()
        compose.onNode(hasText("人才详情")).assertExists()
        compose.onNode(hasText("离职-随时到岗")).assertExists()
        compose.onNode(hasText("立即沟通")).assertExists()
    }

    /** A new company has no e-coins: the phone stays behind the balance prompt; the chat uses the daily free quota. */
    @Test
    fun recruiterContactsTheTalent() {
        openTalentDetail()
        compose.onNodeWithContentDescription("下载简历").performClick()
        val pdf = File(compose.activity.cacheDir, "resume_$resumeId.pdf")
        compose.waitUntil(20_000) { compose.waitForIdle(); pdf.length() > 0 }

        compose.onNodeWithText("拨打电话").performClick()
        waitFor("确认查看")
        compose.onNodeWithText("确认查看").performClick()
        waitFor("余额不足")
        compose.onNodeWithText("简历夹已用完且招聘币余额不足，去充值？").assertExists()
        compose.onNodeWithText("取消").performClick()

        compose.onNodeWithText("立即沟通").performClick()
        waitFor("发起在线聊")
        compose.onNodeWithText("确认").performClick()
        val nav = navHostController(compose.activity)
        compose.waitUntil(20_000) { compose.waitForIdle(); nav.currentDestination?.route?.startsWith("chat") == true }
        val statuses = runBlocking {
            APIClient.post<Map<String, Any?>>("/companies/mine/contact-statuses", mapOf("targetUserIds" to listOf(seekerId)))
        }
        assertEquals(true, ((statuses["statuses"] as List<*>)[0] as Map<*, *>)["hasChatted"])
    }

    @Test
    fun recruiterFavoritesTheTalent() {
        openTalentDetail()
        compose.onNodeWithContentDescription("收藏").performClick()
        compose.waitUntil(20_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "已收藏" }
        compose.onNodeWithContentDescription("取消收藏").assertExists()
        val check = runBlocking {
            APIClient.get<Map<String, Any?>>("/favorites/check", mapOf("targetType" to "resume", "targetId" to resumeId.toString()))
        }
        assertEquals(true, check["favorited"])
    }

    /** 分享 draws the talent's poster (the resume template, the talent's mini-program code), and 保存海报 writes it to the gallery and closes it. */
    @Test
    fun recruiterSavesTheTalentsSharePoster() {
        openTalentDetail()
        compose.onNodeWithContentDescription("分享").performClick()
        compose.waitUntil(20_000) { compose.waitForIdle(); compose.onAllNodes(hasContentDescription("人才分享海报")).fetchSemanticsNodes().isNotEmpty() }
        // The gallery is a media store entry (a stream here), as in CompanyTest's company poster.
        val album = shadowOf(compose.activity.contentResolver)
        val written = ByteArrayOutputStream()
        album.setNextDatabaseIdForInserts(0)
        listOf(0, 1).forEach { album.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$it"), written) }
        compose.onNodeWithText("保存海报").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(20_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "海报已保存到相册" }
        assertTrue(written.size() > 0)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("分享海报")).fetchSemanticsNodes().isEmpty() }
    }

    /** Opens the applicant's resume from the application, once the recruiter's tabs show. */
    private fun openApplication() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        val nav = navHostController(compose.activity)
        compose.runOnUiThread { nav.navigate("talent_detail/$applicantResumeId?applicationId=$applicationId") }
    }

    /** 通过筛选 on an application's 投递处理 card moves it to shortlisted, on the card and on the server. */
    @Test
    fun recruiterShortlistsTheApplicationFromTalentDetail() {
        openApplication()
        waitFor("投递处理")
        compose.onNodeWithText("通过筛选").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(20_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "已通过筛选" }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("通过筛选")).fetchSemanticsNodes().size == 2 }
        val application = runBlocking { APIClient.get<Map<String, Any?>>("/applications/received/$applicationId") }
        assertEquals("shortlisted", application["status"])
    }

    /** 职位类别 on the talents tab: picking Java开发 keeps the talents expecting it (林晓, not 周舟); 清除 lifts it. */
    @Test
    fun recruiterSearchesTalentsByJobCategory() {
        waitFor("周**")
        compose.onNodeWithText("职位类别").performClick()
        waitFor("Java开发")
        compose.onNodeWithText("Java开发").performClick()
        compose.waitUntil(20_000) {
            compose.waitForIdle()
            compose.onAllNodes(hasText("周**")).fetchSemanticsNodes().isEmpty() && compose.onAllNodes(hasText("林**")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithContentDescription("清除").performClick()
        waitFor("周**")
    }

    /**
     * From an application the recruiter invites the applicant to improve two parts of the resume;
     * sending with nothing ticked gets the server's refusal.
     */
    @Test
    fun recruiterInvitesTheApplicantToImproveTheResume() {
        openApplication()
        waitFor("邀请完善")
        // The line sits above the bottom action bar only once scrolled past it: its click is run directly.
        compose.onNodeWithText("邀请完善").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        waitFor("发送邀请")
        compose.onNodeWithText("个人优势（已填写）").assertExists()
        compose.onNodeWithText("发送邀请").performClick()
        compose.waitUntil(20_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "请选择需要完善的内容" }
        compose.onNodeWithText("工作经历").performClick()
        compose.onNodeWithText("技能标签").performClick()
        compose.onNodeWithText("发送邀请").performClick()
        compose.waitUntil(20_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "已邀请对方完善简历" }
        waitFor("再次邀请")
        val invite = runBlocking {
            val conversation = (APIClient.get<Map<String, Any?>>("/im/conversations")["items"] as List<*>)[0] as Map<*, *>
            val messages = APIClient.get<Map<String, Any?>>("/im/conversations/${(conversation["id"] as Number).toInt()}/messages")["items"] as List<*>
            messages.map { it as Map<*, *> }.last { it["type"] == "resume_improve" }
        }
        assertEquals(listOf("workExperiences", "skills"), ((invite["extraData"] as Map<*, *>)["items"] as List<*>).map { (it as Map<*, *>)["key"] })
    }
}
