package com.valdano.app.ui.screens.messages

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.socket.SocketManager
import io.socket.client.Socket
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/**
 * A recruiter with a company and a job, and a seeker with a resume who wrote to them about it. The app's
 * session (TokenManager) is one of the two; the other side acts with [call], which leaves that session alone.
 */
class ChatPair(val hr: LoginResponse, val seeker: LoginResponse, val jobId: Int, val jobTitle: String, val conversationId: Int) {
    fun asSeeker() = TokenManager.saveTokens(seeker.accessToken, seeker.refreshToken)
    fun asRecruiter() = TokenManager.saveTokens(hr.accessToken, hr.refreshToken)

    /** One request to the stand-in as [who]; answers the envelope's data (an object, or null). */
    fun call(who: LoginResponse, method: String, path: String, body: Map<String, Any?>? = null): JSONObject? {
        val conn = URL(AppEnv.siteOrigin + "/api/v1" + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        conn.setRequestProperty("Authorization", "Bearer " + who.accessToken)
        conn.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            conn.doOutput = true
            conn.outputStream.use { it.write(JSONObject(body).toString().toByteArray()) }
        }
        val ok = conn.responseCode < 400
        val text = (if (ok) conn.inputStream else conn.errorStream).bufferedReader().readText()
        check(ok) { "$method $path: ${conn.responseCode} $text" }
        return JSONObject(text).optJSONObject("data")
    }

    /** [who] writes [text] in the conversation. */
    fun send(who: LoginResponse, text: String): JSONObject =
        requireNotNull(call(who, "POST", "/im/conversations/$conversationId/messages", mapOf("content" to text, "messageType" to "text")))
}

/** The seeker wrote [first] about a new job; the seeker's session is current. */
fun chatPair(first: String): ChatPair {
    val title = "沟通岗位${System.nanoTime()}"
    val hr = loginRecruiterWithCompany()
    val job = postJobInSiteCity(title)
    val seeker = loginBySms("seeker")
    runBlocking { APIClient.post2("/resumes", mapOf("name" to "张三", "gender" to 1, "summary" to "测试简历")) }
    val conversation = runBlocking {
        APIClient.post<Conversation>("/im/conversations", mapOf("targetUserId" to hr.user!!.id, "jobId" to job.id))
    }
    val pair = ChatPair(hr, seeker, job.id, title, conversation.id)
    pair.send(seeker, first)
    return pair
}

/** The texts on screen, for a failure message. */
fun ComposeTestRule.screenTexts(): List<String> =
    onAllNodes(isRoot()).fetchSemanticsNodes().flatMap { root ->
        generateSequence(listOf(root)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .mapNotNull { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.joinToString("|") }
            .toList()
    }

/** Waits for [condition]; on time-out the failure names the latest toast and the texts on screen. */
fun ComposeTestRule.until(what: String, condition: () -> Boolean) {
    runCatching { waitUntil(20_000, condition) }.onFailure {
        throw AssertionError("$what; toasts: ${ShadowToast.shownToastCount()}, last: ${ShadowToast.getTextOfLatestToast()}; on screen: ${screenTexts()}", it)
    }
}

/**
 * Waits for the app's socket.io connection under the signed-in user's token (an earlier test's connection may still
 * stand): events the server sends before it is up never reach the open chat.
 */
fun ComposeTestRule.waitForSocket() {
    fun field(name: String) = SocketManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null)
    val state = { "socket ${field("socket")?.let { "connected=" + (it as Socket).connected() }}, for the current token: ${field("socketToken") == TokenManager.accessToken}" }
    runCatching { until("the socket is not connected") { field("socketToken") == TokenManager.accessToken && (field("socket") as Socket?)?.connected() == true } }
        .onFailure { throw AssertionError("${it.message}; ${state()}", it) }
}

fun ComposeTestRule.waitFor(matcher: SemanticsMatcher) =
    until("not found: ${matcher.description}") { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/** Waits for a toast; reading the tree each round lets the main looper run the work that shows it. */
fun ComposeTestRule.waitForToast(text: String) = until("no toast $text") {
    onAllNodes(isRoot()).fetchSemanticsNodes()
    ShadowToast.getTextOfLatestToast() == text
}

/**
 * Clicks the first enabled match (the chat's buttons stay disabled until its conversation is loaded and while a
 * message is sending); [scroll] brings it into view first when it sits low in a list (the screen here is small).
 */
fun ComposeTestRule.click(matcher: SemanticsMatcher, scroll: Boolean = false) {
    val enabled = matcher and isEnabled()
    waitFor(enabled)
    val node = onAllNodes(enabled)[0]
    if (scroll) node.performScrollTo()
    node.performClick()
}
