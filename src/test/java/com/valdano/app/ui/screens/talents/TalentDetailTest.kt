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
import org.junit.After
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
            loginBySms("seeker")
            APIClient.post<Resume>("/resumes", mapOf(
                "title" to "我的简历", "realName" to "林晓", "gender" to 2, "education" to "bachelor",
                "workExperience" to "3_to_5", "seekingStatus" to "unemployed_ready", "selfDescription" to advantage,
            ))
            loginRecruiterWithCompany()
            Unit
        }
    }).around(compose)

    @After
    fun tearDown() = TokenManager.clear()

    @Test
    fun recruiterOpensTheSeekersResumeFromTheTalentsTab() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        // The talents tab lists the resume with the name masked; its card opens talent detail.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("林**")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("林**"))[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(advantage)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("人才详情")).assertExists()
        compose.onNode(hasText("离职-随时到岗")).assertExists()
        compose.onNode(hasText("立即沟通")).assertExists()
    }
}
