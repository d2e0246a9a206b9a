package com.valdano.app.ui.screens.talents

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Resume
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import com.valdano.app.navHostController
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.shadows.ShadowToast
import java.io.File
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
            )).id
            loginRecruiterWithCompany()
            // Contacting a talent asks for the recruiter's real name first.
            APIClient.post<Map<String, Any?>>("/users/real-name-auth", mapOf("realName" to "王经理", "idNumber" to "11010519491231002X"))
            Unit
        }
    }).around(compose)

    @After
    fun tearDown() = TokenManager.clear()

    private var seekerId = 0
    private var resumeId = 0

    private fun waitFor(text: String) =
        compose.waitUntil(20_000) { compose.waitForIdle(); compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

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
}
