/*
 * Drives the whole app under Robolectric. Most tests prepare a conversation through chatPair,
 * whose send and call reach the backend, then store a role and consent, launch MainActivity and
 * open the messages tab. Each checks the screen and often confirms the outcome with a direct API
 * call. Waits go through the compose rule's helpers because screens load asynchronously. tearDown
 * clears the token, consent and roles so every test starts logged out. The last test uses
 * ImSearchHistoryStore directly, without the UI.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Resume
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.navHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The messages tab from the program's start: conversations, search, interactions, notifications, the in-app banner. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /**
     * The rule is empty because each test launches its own activity through ActivityScenario after
     * setting login state, so the rule only finds nodes and waits for them.
     */
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val rule = createEmptyComposeRule(Dispatchers.Main)

    @After
    fun tearDown() {
        // Login, consent and role live outside the activity and would leak into the next test;
        // clearing all three gives every launch the same starting state.
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    /**
     * A substring match, so a longer preview or a title with extra text still counts.
     */
    private fun waitFor(text: String) = rule.waitFor(hasText(text, substring = true))

    private fun launch(pair: ChatPair, recruiter: Boolean): ActivityScenario<MainActivity> {
        // Role and consent are stored before launch. The awaited text differs by side: the
        // recruiter's home shows a search hint, while the seeker's home lists the pair's job.
        if (recruiter) pair.asRecruiter() else pair.asSeeker()
        PrivacyPrefs.setAgreed()
        return ActivityScenario.launch(MainActivity::class.java).also {
            waitFor(if (recruiter) "搜职位、技能" else pair.jobTitle)
            // hasClickAction narrows the match to the tab itself, since the same text can appear
            // elsewhere on screen.
            rule.click(hasText("消息") and hasClickAction())
        }
    }

    @Test
    fun conversationsShowUnreadAndAreMarkedRead() {
        val pair = chatPair("你好")
        // Two messages from the recruiter leave two unread for the seeker, which is the badge
        // value 2 waited for below.
        pair.send(pair.hr, "方便明天面试吗")
        pair.send(pair.hr, "请回复一下")
        launch(pair, recruiter = false).use {
            waitFor("请回复一下")
            rule.waitFor(hasText("2"))
            rule.click(hasContentDescription("全部已读"))
            waitFor("确定把所有会话标为已读吗？")
            rule.onNodeWithText("确定").performClick()
            rule.waitForToast("已全部标为已读")
            // The badge goes only after the list reloads, so this polls until no node reads 2.
            rule.until("unread badge still shown") { rule.onAllNodesWithText("2").fetchSemanticsNodes().isEmpty() }
            assertEquals(0, pair.call(pair.seeker, "GET", "/im/conversations/${pair.conversationId}")!!.getInt("unreadCount"))
            // Nothing left unread: the code says so instead of asking again.
            rule.click(hasContentDescription("全部已读"))
            rule.waitForToast("暂无未读消息")
            // The unread filter, now empty, shows its placeholder.
            rule.click(hasText("未读") and hasClickAction())
            waitFor("暂无未读消息")
        }
        // The list is kept in the Room database the app refreshes from the server.
        val kept = runBlocking { ConversationRepository.conversations.first() }
        assertEquals(listOf(pair.conversationId), kept.map { it.id })
        // A null count is treated as zero.
        assertEquals(0, kept.single().unreadCount ?: 0)
    }

    /**
     * Back goes through the activity's dispatcher, so navigation handles it as a system back.
     */
    private fun ActivityScenario<MainActivity>.back() = onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun searchFindsMessagesContactsAndCompaniesAndKeepsHistory() {
        val pair = chatPair("请问周末双休吗")
        pair.send(pair.hr, "我们周末双休，五险一金")
        launch(pair, recruiter = false).use { app ->
            rule.click(hasContentDescription("搜索"))
            waitFor("搜索联系人、公司、聊天记录")
            // An empty search is refused with the code's own hint.
            rule.click(hasText("搜索") and hasClickAction())
            rule.waitForToast("请输入搜索内容")
            rule.onNode(hasSetTextAction()).performTextInput("五险")
            rule.click(hasText("搜索") and hasClickAction())
            waitFor("聊天记录（1）")
            // Tapping the message result opens the chat; 换电话 is a control on the chat screen and
            // proves the chat opened.
            rule.click(hasText("我们周末双休", substring = true) and hasClickAction())
            waitFor("换电话")
            // The first back leaves the chat for the results and the second leaves search for the
            // list, whose search icon is then awaited.
            app.back()
            app.back()
            rule.waitFor(hasContentDescription("搜索"))
            rule.click(hasContentDescription("搜索"))
            waitFor("搜索历史")
            // The history entry runs the stored word again.
            rule.click(hasText("五险") and hasClickAction())
            waitFor("聊天记录（1）")
            // The job finds the contact, the company's name the company.
            val company = pair.call(pair.seeker, "GET", "/im/conversations/${pair.conversationId}")!!.getString("companyName")
            for ((word, section) in listOf(pair.jobTitle to "联系人（1）", company to "公司（1）")) {
                // ✕ clears the field before each new word, since performTextInput appends to
                // existing text.
                rule.click(hasText("✕") and hasClickAction())
                rule.onNode(hasSetTextAction()).performTextInput(word)
                rule.click(hasText("搜索") and hasClickAction())
                waitFor(section)
            }
            // A word in no contact, company or message finds nothing.
            rule.click(hasText("✕") and hasClickAction())
            rule.onNode(hasSetTextAction()).performTextInput("没有这个词")
            rule.click(hasText("搜索") and hasClickAction())
            waitFor("没有找到相关结果")
        }
    }

    @Test
    fun recruiterSeesViewsFavoritesInterestAndUndoesUnfit() {
        val pair = chatPair("您好，我对这个职位很感兴趣")
        // The unfit mark with its reason is what the 不合适 tab lists later.
        pair.call(pair.hr, "POST", "/im/conversations/${pair.conversationId}/unfit", mapOf("reason" to "经验不符"))
        // The seeker opens the job and keeps it.
        pair.call(pair.seeker, "GET", "/jobs/${pair.jobId}")
        // Opening the job and toggling it as a favourite put the seeker into the recruiter's views
        // and favourites lists.
        pair.call(pair.seeker, "POST", "/favorites/toggle", mapOf("targetType" to "job", "targetId" to pair.jobId))
        launch(pair, recruiter = true).use {
            rule.click(hasText("互动") and hasClickAction())
            waitFor("浏览了你的职位「${pair.jobTitle}」")
            rule.click(hasText("收藏我") and hasClickAction())
            waitFor("收藏了你")
            rule.click(hasText("对我感兴趣") and hasClickAction())
            waitFor("对你的职位「${pair.jobTitle}」感兴趣")
            rule.click(hasText("不合适") and hasClickAction())
            waitFor("经验不符")
            // named by the person (no real name on the resume: the nickname), not by the resume's title
            waitFor(pair.seeker.user!!.nickname!!)
            rule.onNode(hasText("张三")).assertDoesNotExist()
            // 移出 undoes the unfit mark, and the status call below confirms that on the server.
            rule.click(hasText("移出") and hasClickAction())
            waitFor("暂无不合适的人才")
        }
        val status = pair.call(pair.hr, "GET", "/recommend/talent-dismiss/${pair.seeker.user!!.id}/status")!!
        assertFalse(status.getBoolean("dismissed"))
    }

    @Test
    fun aSeekerSeesWhoViewedTheResumeAndNewJobsOfFollowedCompanies() {
        val pair = chatPair("你好")
        // single() makes the test fail unless exactly one resume comes back.
        val resume = runBlocking { APIClient.get<List<Resume>>("/resumes") }.single()
        val companyId = pair.call(pair.seeker, "GET", "/jobs/${pair.jobId}")!!.getInt("companyId")
        // The recruiter opening this resume creates the view record the seeker sees.
        pair.call(pair.hr, "GET", "/hr/resumes/${resume.id}")
        launch(pair, recruiter = false).use {
            rule.click(hasText("互动") and hasClickAction())
            waitFor("浏览了你的简历")
            // No company followed yet: the list says so.
            rule.click(hasText("新职位") and hasClickAction())
            waitFor("暂无新职位")
            // The follow happens while the app is open; switching to 看过我 and back to 新职位 makes the
            // new-jobs list load again.
            pair.call(pair.seeker, "POST", "/favorites/toggle", mapOf("targetType" to "company", "targetId" to companyId))
            rule.click(hasText("看过我") and hasClickAction())
            waitFor("浏览了你的简历")
            rule.click(hasText("新职位") and hasClickAction())
            rule.click(hasText(pair.jobTitle, substring = true) and hasClickAction())
            // 聊一下 sits on the job detail page, proving the row opened it.
            waitFor("聊一下")
        }
    }

    @Test
    fun notificationsListAndMarkRead() {
        val pair = chatPair("你好")
        // The seeker's application creates the recruiter's new-application notification.
        pair.call(pair.seeker, "POST", "/applications", mapOf("jobId" to pair.jobId))
        launch(pair, recruiter = true).use {
            rule.click(hasContentDescription("通知"))
            waitFor("收到新投递")
            rule.click(hasText("收到新投递") and hasClickAction())
            // Opening the notification marks it read; the server count is polled because the
            // request may finish after the click returns.
            rule.waitUntil(10_000) { pair.call(pair.hr, "GET", "/notifications/unread-count")!!.getInt("count") == 0 }
            rule.click(hasText("审核通知") and hasClickAction())
            // The review category stays empty, showing the filter narrows the list.
            waitFor("暂无通知")
            rule.click(hasText("全部") and hasClickAction())
            waitFor("收到新投递")
        }
    }

    @Test
    fun aMessageShowsABannerThatOpensTheChat() {
        val pair = chatPair("你好")
        // Launched without launch(), because the banner shows over the home tab and the messages
        // tab must not be open.
        pair.asSeeker()
        PrivacyPrefs.setAgreed()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor(pair.jobTitle)
            // The socket needs a moment after start-up; messages before it are in the list, not a banner.
            rule.waitUntil(20_000) {
                // Each try sends a new text made unique by nanoTime and repeats until one arrives
                // over the socket and shows as a banner.
                pair.send(pair.hr, "横幅消息${System.nanoTime()}")
                Thread.sleep(500)
                rule.onAllNodes(hasText("横幅消息", substring = true)).fetchSemanticsNodes().isNotEmpty()
            }
            rule.click(hasText("横幅消息", substring = true) and hasClickAction())
            waitFor("换电话")
        }
    }

    /** 去看看职位 on an empty message list switches to the jobs tab in the messages tab's place, as the bottom bar does. */
    @Test
    fun exploringJobsFromAnEmptyListSwitchesTabs() {
        // Without a chatPair the seeker has no conversations, so the list shows its empty-state
        // button.
        PrivacyPrefs.setAgreed()
        loginBySms("seeker")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            rule.click(hasText("消息") and hasClickAction())
            // scroll = true because the button may lie below the visible area.
            rule.click(hasText("去看看职位") and hasClickAction(), scroll = true)
            var routes = emptyList<String?>()
            rule.until("the jobs tab did not open") {
                // The back stack is read on the activity's thread, inside onActivity.
                scenario.onActivity { routes = navHostController(it).currentBackStack.value.map { entry -> entry.destination.route } }
                routes.lastOrNull() == "jobs"
            }
            // messages missing from the stack shows the jobs tab replaced it instead of being
            // pushed on top.
            assertFalse("messages" in routes)
        }
    }

    @Test
    fun searchHistoryKeepsTenNewestFirst() {
        // Cleared before and after, so no leftover words from other tests affect the result.
        ImSearchHistoryStore.prefs.edit().clear().commit()
        (1..12).forEach { ImSearchHistoryStore.addKeyword("词$it") }
        ImSearchHistoryStore.addKeyword("  ")
        // Blank input is ignored; the padded word is trimmed and, as a duplicate, moves to the
        // front.
        ImSearchHistoryStore.addKeyword(" 词5 ")
        val history = ImSearchHistoryStore.loadHistory()
        // 词5 moves to the front, 词1 and 词2 drop out as oldest, and the earlier 词5 is not kept
        // twice, leaving ten entries.
        assertEquals(listOf("词5", "词12", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3"), history)
        ImSearchHistoryStore.prefs.edit().clear().commit()
    }
}
