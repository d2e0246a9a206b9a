/*
 * Runs a flow across two logins: a recruiter posts a uniquely titled job, a seeker adds a resume
 * through the API and applies in the app, then the recruiter's kept tokens are saved back so the
 * received applications are read as the recruiter.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Application
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A seeker with a resume applies from job detail; the recruiter who posted the job receives the application. */
@RunWith(RobolectricTestRunner::class)
class ApplyTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = TokenManager.clear()

    @Test
    fun anApplicationReachesTheRecruiter() {
        // The nanoTime suffix keeps the title apart from other tests' jobs on the shared server.
        val title = "投递岗位${System.nanoTime()}"
        // The recruiter's tokens are kept because the seeker's login below takes over the session.
        val hr = loginRecruiterWithCompany()
        postJobInSiteCity(title)
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        runBlocking { APIClient.post2("/resumes", mapOf("name" to "张三", "gender" to 1, "summary" to "测试简历")) }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitUntil(20_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithText(title)[0].performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("立即投递").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithText("立即投递")[0].performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithText("已投递").fetchSemanticsNodes().isNotEmpty() }
        }
        // Restores the recruiter so the query lists what this recruiter received.
        TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
        val received = runBlocking { APIClient.get<PaginatedResponse<Application>>("/applications/received") }
        // Only this one application is expected; a second application for the job fails here.
        assertEquals(listOf(title), received.items.map { it.job?.title })
    }
}
