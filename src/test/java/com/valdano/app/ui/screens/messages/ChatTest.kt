package com.valdano.app.ui.screens.messages

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A seeker starts a chat from job detail and sends a message; it reaches the recruiter's conversations. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    // The screens' coroutines run on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(Dispatchers.Main)

    @After
    fun tearDown() = TokenManager.clear()

    private fun waitFor(text: String) =
        rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aMessageReachesTheRecruiter() {
        val title = "聊天岗位${System.nanoTime()}"
        val text = "你好，我想了解岗位${System.nanoTime()}"
        val hr = loginRecruiterWithCompany()
        postJobInSiteCity(title)
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        runBlocking { APIClient.post2("/resumes", mapOf("name" to "张三", "gender" to 1, "summary" to "测试简历")) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(title)
            rule.onAllNodesWithText(title)[0].performClick()
            waitFor("聊一下")
            rule.onNodeWithText("聊一下").performClick()
            rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasSetTextAction()).performTextInput(text)
            rule.onNodeWithText("发送").performClick()
            rule.waitUntil(10_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().none { it.config.toString().contains(text) } }
        }
        TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
        val conversations = runBlocking { APIClient.get<PaginatedResponse<Conversation>>("/im/conversations") }
        assertEquals(listOf(text), conversations.items.map { it.lastMessage })
    }
}
