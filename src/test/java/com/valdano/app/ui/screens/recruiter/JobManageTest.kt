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
import com.valdano.app.loginRecruiterWithCompany
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A recruiter who posted a job opens the app on the talents tab; the job_manage tab lists the job. */
@RunWith(RobolectricTestRunner::class)
class JobManageTest {
    private val title = "职位管理岗位${System.nanoTime()}"
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking {
            PrivacyPrefs.setAgreed()
            loginRecruiterWithCompany()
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
}
