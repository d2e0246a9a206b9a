package com.valdano.app.ui.screens.messages

import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.Resume
import android.Manifest
import android.app.Application
import android.media.MediaRecorder
import java.net.URL
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isEnabled
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File
import io.socket.client.IO
import java.net.URI
import java.net.URLEncoder
import org.json.JSONObject
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The chat from the program's start: a seeker's first message reaches the recruiter; interview invite and reply;
 * contact exchange and resume; quick replies, emoji and revoke; unfit with a reason; report and block; resume-improve
 * suggestions.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    // The screens' coroutines run on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(Dispatchers.Main)

    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    private fun waitFor(text: String) = rule.waitFor(hasText(text, substring = true))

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
            // sending waits for the new conversation to load, as the quick actions do
            rule.waitFor(hasText("换电话") and hasClickAction() and isEnabled())
            rule.onNodeWithText("发送").performClick()
            rule.until("the message was not sent") { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().none { it.config.toString().contains(text) } }
        }
        TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
        val conversations = runBlocking { APIClient.get<PaginatedResponse<Conversation>>("/im/conversations") }
        assertEquals(listOf(text), conversations.items.map { it.lastMessage })
    }

    private fun clickText(text: String) = rule.click(hasText(text) and hasClickAction())

    /** Starts the app as one side of [pair] and opens their chat from the messages tab. */
    private fun openChat(pair: ChatPair, recruiter: Boolean, block: (ActivityScenario<MainActivity>) -> Unit) {
        if (recruiter) pair.asRecruiter() else pair.asSeeker()
        PrivacyPrefs.setAgreed()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(if (recruiter) "搜职位、技能" else pair.jobTitle)
            clickText("消息")
            rule.click(hasText(pair.jobTitle, substring = true) and hasClickAction())
            // The quick actions are enabled once the conversation has loaded; sending waits for that too.
            rule.waitFor(hasText("换电话") and hasClickAction() and isEnabled())
            rule.waitForSocket()
            block(it)
        }
    }

    private fun input(field: String, text: String) =
        rule.onNode(hasSetTextAction() and hasText(field, substring = true)).performTextInput(text)

    @Test
    fun interviewInviteAndItsReply() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = true) {
            // The seeker wrote first: only the seeker's side says that they started the chat.
            waitFor("您好")
            assertTrue(rule.onAllNodes(hasText("由你发起的沟通")).fetchSemanticsNodes().isEmpty())
            clickText("约面试")
            waitFor("发送面试邀请")
            // The form checks the time before anything is sent.
            clickText("发送邀请")
            waitFor("请填写面试时间")
            input("面试时间", "2026-12-30 14:00")
            input("面试地点", "科技园 8 栋")
            clickText("发送邀请")
            waitFor("面试邀请：${pair.jobTitle}")
            waitFor("等待对方回复")
        }
        openChat(pair, recruiter = false) {
            waitFor("由你发起的沟通")
            waitFor("时间：2026-12-30 14:00")
            rule.click(hasText("接受") and hasClickAction(), scroll = true)
            waitFor("复制面试信息")
            // The reply reaches the recruiter as a message of its own.
            val reply = pair.call(pair.hr, "GET", "/im/conversations/${pair.conversationId}/messages")!!
                .getJSONArray("items").let { items -> (0 until items.length()).map { items.getJSONObject(it) } }
                .last { it.getString("messageType") == "interview_reply" }.getJSONObject("extraData")
            assertTrue(reply.getBoolean("accepted"))
        }
    }

    @Test
    fun contactExchangeAndResumeFromTheChat() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) {
            clickText("换电话")
            // Without a contact phone on the profile the chat asks for one first.
            rule.waitUntil(20_000) {
                rule.onAllNodes(hasText("填写你的手机号") or hasText("请求交换电话")).fetchSemanticsNodes().isNotEmpty()
            }
            if (rule.onAllNodes(hasText("填写你的手机号")).fetchSemanticsNodes().isNotEmpty()) {
                rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("13800001111")
                clickText("确定")
            }
            waitFor("请求交换电话")
            rule.waitForIdle()
            // Only text, image, voice and file messages can be revoked: the request's 撤回 asks nothing.
            rule.onAllNodes(hasText("请求交换电话", substring = true))[0].performTouchInput { longClick() }
            clickText("撤回")
            rule.waitForIdle()
            assertTrue(rule.onAllNodes(hasText("确定撤回这条消息吗？")).fetchSemanticsNodes().isEmpty())
            val request = pair.call(pair.hr, "GET", "/im/conversations/${pair.conversationId}/messages")!!
                .getJSONArray("items").let { items -> (0 until items.length()).map { items.getJSONObject(it) } }
                .last { it.getString("messageType") == "exchange_request" }
            // The recruiter agrees; the answer reaches the open chat over the socket.
            pair.call(pair.hr, "POST", "/im/messages/${request.getInt("id")}/contact-exchange-reply", mapOf("accept" to true))
            waitFor("已同意交换联系方式")
            // No attachment on the resume yet: the code says where to add one.
            clickText("发简历")
            waitFor("你的简历还没有附件，请先上传简历附件")
            // With a PDF on the resume it is sent, and a tap opens it in the app's own viewer.
            val resumeId = runBlocking { APIClient.get<List<Resume>>("/resumes") }.first().id
            runBlocking {
                APIClient.uploadTyped<ResumeAttachmentItem>("/resumes/$resumeId/attachments", "林晓简历.pdf", "%PDF-1.4 林晓".toByteArray(), "application/pdf", ResumeAttachmentItem::class.java)
            }
            clickText("发简历")
            // The chat ignores a tap while it is busy (the send finishing), so the test taps until the viewer opens.
            rule.until("the viewer did not open") {
                val viewer = rule.onAllNodes(hasText("用其他应用打开")).fetchSemanticsNodes().isNotEmpty()
                val bubble = hasText("林晓简历.pdf", substring = true) and hasClickAction()
                if (!viewer && rule.onAllNodes(bubble).fetchSemanticsNodes().isNotEmpty()) rule.onAllNodes(bubble)[0].performClick()
                viewer
            }
        }
    }

    @Test
    fun quickRepliesEmojiAndRevoke() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) {
            rule.click(hasContentDescription("常用语"))
            waitFor("管理")
            clickText("请问这个岗位的上班时间和地点是怎样的？")
            rule.until("quick replies still open") { rule.onAllNodes(hasText("管理")).fetchSemanticsNodes().isEmpty() }
            waitFor("请问这个岗位的上班时间和地点是怎样的？")
            rule.click(hasContentDescription("表情"))
            clickText("👍")
            rule.onNodeWithText("发送").performClick()
            // The panel closes; the sent emoji is the one left on screen.
            rule.click(hasContentDescription("表情"))
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("👍")).fetchSemanticsNodes().size == 1 }
            rule.onNode(hasText("👍")).performTouchInput { longClick() }
            clickText("撤回")
            waitFor("确定撤回这条消息吗？")
            clickText("撤回")
            waitFor("你撤回了一条消息")
        }
        val texts = pair.call(pair.hr, "GET", "/im/conversations/${pair.conversationId}/messages")!!
            .getJSONArray("items").let { items -> (0 until items.length()).map { items.getJSONObject(it).optString("content") } }
        assertTrue(texts.contains("请问这个岗位的上班时间和地点是怎样的？"))
    }

    @Test
    fun quickRepliesAreManagedInTheSettings() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) { app ->
            rule.click(hasContentDescription("常用语"))
            clickText("管理")
            // The settings list is longer than the small screen here: bring its last row in.
            val show = { text: String ->
                rule.until("not in the list: $text") { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess }
            }
            // Wait for the saved phrases to load (the list grows under the add row when they come).
            waitFor("我可以随时到岗")
            show("+ 添加常用语")
            rule.click(hasText("+ 添加常用语") and hasClickAction())
            // A blank phrase can't be saved.
            rule.onNode(hasText("保存") and hasAnyAncestor(isDialog())).assertIsNotEnabled()
            for (phrase in listOf("明天下午有空", "可以视频面试吗")) {
                if (phrase != "明天下午有空") show("+ 添加常用语").also { rule.click(hasText("+ 添加常用语") and hasClickAction()) }
                rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput(phrase)
                rule.click(hasText("保存") and hasAnyAncestor(isDialog()))
                show(phrase)
            }
            show("明天下午有空")
            // The 删除 on that phrase's row.
            val row = rule.onNode(hasText("明天下午有空")).fetchSemanticsNode().boundsInRoot
            val deletes = rule.onAllNodes(hasText("删除") and hasClickAction())
            deletes[deletes.fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }].performClick()
            rule.click(hasText("删除") and hasClickAction() and hasAnyAncestor(isDialog()))
            rule.until("the phrase is still listed") { rule.onAllNodes(hasText("明天下午有空")).fetchSemanticsNodes().isEmpty() }
            app.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Back on the chat, which loads its conversation again (sending before that answers 会话加载中，请稍后再试).
            rule.waitFor(hasText("换电话") and hasClickAction() and isEnabled())
            rule.click(hasContentDescription("常用语"))
            // Custom phrases follow the defaults in the panel's own list.
            val panel = hasScrollToNodeAction() and hasAnyDescendant(hasText("我可以随时到岗", substring = true))
            rule.until("no phrase in the panel") { runCatching { rule.onNode(panel).performScrollToNode(hasText("可以视频面试吗")) }.isSuccess }
            clickText("可以视频面试吗")
            rule.until("quick replies still open") { rule.onAllNodes(hasText("管理")).fetchSemanticsNodes().isEmpty() }
            // The phrase goes through the input, which is emptied once the server has it.
            rule.until("the phrase was not sent") { rule.onAllNodes(hasSetTextAction() and hasText("可以视频面试吗")).fetchSemanticsNodes().isEmpty() }
            waitFor("可以视频面试吗")
        }
        val texts = pair.call(pair.hr, "GET", "/im/conversations/${pair.conversationId}/messages")!!
            .getJSONArray("items").let { items -> (0 until items.length()).map { items.getJSONObject(it).optString("content") } }
        assertTrue(texts.contains("可以视频面试吗"))
    }

    @Test
    fun locationWithAnAddress() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) {
            // The device is placed once the chat is open (a position at start would filter the seeker's job list).
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val manager = app.getSystemService(LocationManager::class.java)
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 22.54321
                longitude = 113.95432
                time = System.currentTimeMillis()
            })
            // The input bar's 更多 (the top bar's menu has the same description and comes first).
            rule.waitFor(hasContentDescription("更多") and hasClickAction() and isEnabled())
            rule.onAllNodes(hasContentDescription("更多") and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
            clickText("位置")
            waitFor("当前位置：22.54321, 113.95432")
            // The address is required.
            rule.click(hasText("发送") and hasAnyAncestor(isDialog()))
            waitFor("请填写详细地址")
            input("地点名称", "公司前台")
            input("详细地址", "科技园 8 栋 3 楼")
            rule.click(hasText("发送") and hasAnyAncestor(isDialog()))
            waitFor("[位置] 公司前台")
        }
        val sent = pair.call(pair.hr, "GET", "/im/conversations/${pair.conversationId}/messages")!!
            .getJSONArray("items").let { items -> items.getJSONObject(items.length() - 1) }
        assertEquals("location", sent.getString("messageType"))
        assertEquals("科技园 8 栋 3 楼", sent.getJSONObject("extraData").getString("address"))
    }

    @Test
    fun theReadMarkArrivesWhileTheChatIsOpen() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) {
            waitFor("未读")
            pair.call(pair.hr, "POST", "/im/conversations/${pair.conversationId}/read")
            waitFor("已读")
        }
    }

    @Test
    fun theOtherSideTypingShowsInTheChat() {
        val pair = chatPair("您好")
        // The recruiter's own socket.io connection, as their app would open it.
        val origin = URI(AppEnv.siteOrigin)
        val url = URI(origin.scheme, null, origin.host, origin.port + 1, null, null, null).toString()
        val hr = IO.socket(url, IO.Options().apply { query = "token=" + URLEncoder.encode(pair.hr.accessToken, "UTF-8") })
        hr.connect()
        try {
            openChat(pair, recruiter = false) {
                var sentAt = 0L
                rule.until("no typing shown") {
                    if (hr.connected() && System.currentTimeMillis() - sentAt > 1000) {
                        sentAt = System.currentTimeMillis()
                        hr.emit("typing", JSONObject(mapOf("conversationId" to pair.conversationId)))
                    }
                    rule.onAllNodes(hasText("对方正在输入...")).fetchSemanticsNodes().isNotEmpty()
                }
            }
        } finally {
            hr.disconnect()
        }
    }

    @Test
    fun anImageFromThePickerReachesTheRecruiter() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) { app ->
            // The input bar's "more" button comes after the top bar's.
            rule.waitFor(hasContentDescription("更多") and hasClickAction())
            rule.onAllNodes(hasContentDescription("更多") and hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
            clickText("图片")
            app.onActivity { activity ->
                val picture = File(activity.cacheDir, "chat.png").apply {
                    val bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
                }
                val shadow = shadowOf(activity)
                shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
            }
            // Reading the tree each round lets the main looper run the send.
            rule.until("no image message") {
                if (rule.onAllNodes(hasText("发送中...")).fetchSemanticsNodes().isNotEmpty()) return@until false
                val items = pair.call(pair.hr, "GET", "/im/conversations/${pair.conversationId}/messages")!!.getJSONArray("items")
                (0 until items.length()).any { items.getJSONObject(it).optString("messageType") == "image" }
            }
        }
    }

    @Test
    @Config(shadows = [RecordingMediaRecorder::class])
    fun aRecordedVoiceMessageReachesTheRecruiter() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) {
            shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.RECORD_AUDIO)
            rule.click(hasContentDescription("录音"))
            rule.waitFor(hasContentDescription("结束录音并发送"))
            // The recorder keeps nothing under a second (of the wall clock).
            Thread.sleep(1_500)
            rule.click(hasContentDescription("结束录音并发送"))
            waitFor("▶ 语音")
        }
        val voice = pair.call(pair.hr, "GET", "/im/conversations/${pair.conversationId}/messages")!!
            .getJSONArray("items").let { items -> items.getJSONObject(items.length() - 1) }
        assertEquals("voice", voice.getString("messageType"))
        assertEquals(RecordingMediaRecorder.AUDIO, URL(voice.getJSONObject("extraData").getString("audioUrl")).readText())
    }

    @Test
    fun unfitWithAReason() {
        val pair = chatPair("您好")
        // Asked for it, the seeker sends the resume: its card reads the education and experience as labels.
        val resumeId = runBlocking { APIClient.get<List<Resume>>("/resumes") }.single().id
        runBlocking { APIClient.put("/resumes/$resumeId", mapOf("education" to "bachelor", "workExperience" to "3_to_5")) }
        val ask = pair.send(pair.hr, "请发份简历看看")
        pair.call(pair.seeker, "POST", "/im/messages/${ask.getInt("id")}/request-resume-reply", mapOf("accept" to true))
        openChat(pair, recruiter = true) {
            waitFor("本科 · 3-5年经验")
            clickText("不合适")
            waitFor("标记后将结束与对方的沟通，确定吗？")
            rule.click(hasText("不合适") and hasClickAction() and hasAnyAncestor(isDialog()))
            waitFor("填写不合适的原因")
            rule.onNode(hasSetTextAction() and hasText("填写不合适的原因", substring = true)).performTextInput("期望薪资过高")
            clickText("确定")
            rule.waitForToast("已标记不合适")
        }
        val status = pair.call(pair.hr, "GET", "/recommend/talent-dismiss/${pair.seeker.user!!.id}/status")!!
        assertEquals("期望薪资过高", status.getString("reason"))
    }

    @Test
    fun reportAndBlock() {
        val pair = chatPair("您好")
        openChat(pair, recruiter = false) {
            rule.click(hasContentDescription("更多"))
            clickText("举报")
            // Submit waits for a reason.
            rule.onNode(hasText("提交") and hasClickAction()).assertIsNotEnabled()
            clickText("虚假信息")
            clickText("提交")
            rule.waitForToast("举报已提交，我们会尽快处理")
            rule.click(hasContentDescription("更多"))
            clickText("屏蔽对方")
            waitFor("屏蔽后将不再收到对方的消息，确定吗？")
            clickText("屏蔽")
            rule.waitUntil(10_000) {
                runCatching { pair.send(pair.hr, "还在吗") }.exceptionOrNull()?.message?.contains("对方已将你屏蔽") == true
            }
        }
    }

    @Test
    fun aSeekerWithoutAResumeIsAskedToCompleteIt() {
        val pair = chatPair("您好")
        val resume = runBlocking { APIClient.get<List<Resume>>("/resumes") }.single()
        pair.call(pair.seeker, "DELETE", "/resumes/${resume.id}")
        openChat(pair, recruiter = false) {
            rule.onNode(hasSetTextAction()).performTextInput("请问还招人吗")
            rule.onNodeWithText("发送").performClick()
            waitFor("你还没有简历，完善简历后招聘方更愿意回复你。")
            clickText("去完善")
            waitFor("填写求职期望，为你推荐更合适的职位")
        }
    }

    @Test
    fun resumeImproveSuggestionOpensTheResume() {
        val pair = chatPair("您好")
        val application = pair.call(pair.seeker, "POST", "/applications", mapOf("jobId" to pair.jobId))!!
        pair.call(pair.hr, "POST", "/hr/resume-improve-invites", mapOf(
            "applicationId" to application.getInt("id"),
            "items" to listOf(mapOf("key" to "skills", "label" to "技能标签"), mapOf("key" to "projects")),
        ))
        openChat(pair, recruiter = false) {
            waitFor("希望你完善简历中的部分内容")
            waitFor("· 技能标签")
            waitFor("· 项目经历")
            clickText("去完善")
            rule.waitUntil(20_000) { rule.onAllNodes(hasText("换电话")).fetchSemanticsNodes().isEmpty() }
        }
    }
}

/** Robolectric's recorder writes no audio: this one puts [AUDIO] where the app told it to record. */
@Implements(MediaRecorder::class)
class RecordingMediaRecorder : ShadowMediaRecorder() {
    @Implementation
    override fun start() {
        super.start()
        File(outputPath).writeText(AUDIO)
    }

    companion object {
        const val AUDIO = "recorded-voice"
    }
}
