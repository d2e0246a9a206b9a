package com.valdano.app.ui.screens.common

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valdano.app.MainActivity
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.repo.JobAlertRepository
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.navHostController
import app.navigation.navigateSafely
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A seeker's pages beyond the job list, from the program's start against the stand-in server: job fairs and company
 * detail, the companies page, a job's similar jobs, browse history and the job-alert subscription (from the Mine tab),
 * announcements, articles and topics (from the app's links).
 */
@RunWith(RobolectricTestRunner::class)
class SeekerPagesTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    private fun waitFor(text: String, timeout: Long = 15_000) =
        rule.waitUntil(timeout) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) {
        waitFor(text)
        val node = rule.onAllNodesWithText(text, substring = true)[0]
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /** Starts the app for a logged-in seeker, at its home tab or at an app link. */
    private fun start(link: String? = null): ActivityScenario<MainActivity> {
        PrivacyPrefs.setAgreed()
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        link?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        return ActivityScenario.launch<MainActivity>(intent)
    }

    @Test
    fun jobFairListsTheCityCompaniesWhoseDetailOpensTheirJobs() {
        val title = "招聘会岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        val company = runBlocking { APIClient.get<Company>("/companies/mine") }
        postJobInSiteCity(title)
        loginBySms("seeker")
        start().use {
            waitFor("找工作")
            rule.onNode(hasText("我的") and hasClickAction()).performClick()
            tap("招聘会")
            tap("广州天河人才交流会")
            waitFor("参会企业")
            tap(company.displayName)
            // company detail: its jobs; a seeker who follows it sees the toggle change
            waitFor("在招职位")
            waitFor(title)
            tap("+ 关注")
            waitFor("已关注")
            // the company's share poster, saved to the album
            tap("分享海报")
            waitFor("保存到相册")
            // the album is a media store entry: its file is a stream here
            val album = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver)
            val written = java.io.ByteArrayOutputStream()
            album.setNextDatabaseIdForInserts(0)
            listOf(0, 1).forEach { album.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$it"), written) }
            // a click in the dialog's own window is not delivered under Robolectric: its action is run
            rule.onNodeWithText("保存到相册").performSemanticsAction(SemanticsActions.OnClick)
            repeat(10) { if (ShadowToast.getTextOfLatestToast() == "已关注") { rule.mainClock.advanceTimeBy(1000); Thread.sleep(500); rule.waitForIdle() } }
            assertEquals(true, written.size() > 0)
            assertEquals("海报已保存到相册", ShadowToast.getTextOfLatestToast())
            rule.waitUntil(10_000) { rule.onAllNodesWithText("保存中…").fetchSemanticsNodes().isEmpty() }
            tap(title)
            waitFor("立即投递")
        }
    }

    /** A job's share: its text copied, or its poster made and saved to the album (a save before the poster is drawn is told so). */
    @Test
    fun aJobsShareCopiesItsTextOrSavesItsPosterToTheAlbum() {
        val title = "海报岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity(title)
        loginBySms("seeker")
        start().use {
            tap(title)
            waitFor("立即投递")
            rule.onNodeWithContentDescription("分享").performClick()
            // the sheet's buttons are in the dialog's own window, where a click is not delivered under Robolectric: their actions are run
            waitFor("复制文案")
            rule.onNodeWithText("复制文案").performSemanticsAction(SemanticsActions.OnClick)
            rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "文案已复制" }
            rule.onNodeWithContentDescription("分享").performClick()
            waitFor("生成分享海报")
            rule.onNodeWithText("生成分享海报").performSemanticsAction(SemanticsActions.OnClick)
            waitFor("保存到相册")
            val album = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver)
            val written = java.io.ByteArrayOutputStream()
            album.setNextDatabaseIdForInserts(0)
            listOf(0, 1).forEach { album.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$it"), written) }
            // saved once the poster is drawn; before that the save is refused with a word
            var toast: String?
            do {
                val shown = ShadowToast.shownToastCount()
                rule.onNodeWithText("保存到相册").performSemanticsAction(SemanticsActions.OnClick)
                repeat(20) { if (ShadowToast.shownToastCount() == shown) { rule.mainClock.advanceTimeBy(1000); Thread.sleep(500); rule.waitForIdle() } }
                toast = ShadowToast.getTextOfLatestToast()
                assertTrue(toast, toast == "海报还在生成中" || toast == "海报已保存到相册")
                if (toast != "海报已保存到相册") Thread.sleep(300)
            } while (toast != "海报已保存到相册")
            assertTrue(written.size() > 0)
        }
    }

    @Test
    fun browseHistoryListsOpenedJobsAndJobAlertSavesKeywords() {
        val title = "浏览岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity(title)
        loginBySms("seeker")
        start().use {
            tap(title)
            waitFor("立即投递")
            rule.onNodeWithText("职位详情").assertExists()
            // the page records the view after the job and its favorite state have loaded: leaving earlier records none
            rule.waitUntil(10_000) {
                rule.waitForIdle()
                runBlocking { APIClient.get<PaginatedResponse<Job>>("/interactions/my-views", mapOf("viewType" to "job")) }.items.any { it.title == title }
            }
            androidx.test.espresso.Espresso.pressBack()
            rule.onNode(hasText("我的") and hasClickAction()).performClick()
            tap("浏览记录")
            waitFor(title)
            androidx.test.espresso.Espresso.pressBack()

            tap("订阅好活")
            waitFor("开启职位订阅")
            // the subscription can't be switched on without a keyword, and an empty keyword is not added
            rule.onNode(androidx.compose.ui.test.isToggleable()).performClick()
            tap("保存")
            waitFor("开启订阅前请至少添加一个关键词")
            tap("添加")
            waitFor("请输入关键词")
            rule.onNode(hasSetTextAction()).performTextInput("会计")
            tap("添加")
            rule.onNode(hasSetTextAction()).performTextReplacement("出纳")
            tap("添加")
            waitFor("出纳 ×")
            tap("每周")
            tap("保存")
            rule.waitUntil(10_000) {
                runBlocking { JobAlertRepository.page().subscription }?.keywords == listOf("会计", "出纳")
            }
            val saved = runBlocking { JobAlertRepository.page().subscription }!!
            assertEquals(true, saved.enabled)
            assertEquals("weekly", saved.frequency)
        }
    }

    @Test
    fun announcementsFilterByTypeAndOpen() {
        loginBySms("seeker")
        start("valdano-hs://announcements").use {
            waitFor("平台服务升级通知")
            waitFor("冬季招聘会报名开启")
            // announcements for recruiters are not listed for a seeker
            rule.onAllNodesWithText("企业认证材料更新说明").assertCountEquals(0)
            tap("政策")
            rule.waitUntil(10_000) { rule.onAllNodesWithText("平台服务升级通知").fetchSemanticsNodes().isEmpty() }
            tap("谨防招聘诈骗")
            waitFor("公告详情")
        }
        // an announcement's link in the mini-program's path form opens the page it names
        start("valdano-hs://announcements/3").use {
            tap("查看详情")
            waitFor("深圳南山区冬季招聘会")
        }
    }

    @Test
    fun articleAndTopicOpenFromTheirLinks() {
        val title = "急招仓管${System.nanoTime()}"
        loginRecruiterWithCompany()
        postJobInSiteCity(title)
        loginBySms("seeker")
        start("valdano-hs://articles/2").use {
            waitFor("面试前要准备的五件事")
            waitFor("平台编辑部")
        }
        start("valdano-hs://topics/1").use {
            waitFor("急招专区")
            tap(title)
            waitFor("立即投递")
        }
        // a topic that does not exist shows the load failure with a retry
        start("valdano-hs://topics/999").use {
            waitFor("加载失败")
            waitFor("重试")
        }
    }

    @Test
    fun aJobMarkedNotInterestedLeavesTheFeedWithItsCompanyUntilUndone() {
        val title = "不感兴趣岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        val company = runBlocking { APIClient.get<Company>("/companies/mine") }
        postJobInSiteCity("同公司岗位${System.nanoTime()}")
        postJobInSiteCity(title)
        loginBySms("seeker")
        fun feedHas(companyId: Int) = runBlocking {
            APIClient.get<PaginatedResponse<Job>>("/jobs", mapOf("companyId" to "$companyId")).items.isNotEmpty()
        }
        start().use {
            waitFor(title)
            rule.onNode(hasText("×") and hasAnyAncestor(hasText(title, substring = true))).performScrollTo().performClick()
            tap("不想看这家公司")
            // the job and the company's other job give way to the note, and the feed no longer serves them
            waitFor("将减少「${company.displayName}」的职位推荐")
            rule.onAllNodesWithText(title).assertCountEquals(0)
            assertEquals(false, feedHas(company.id))
            tap("撤销")
            rule.waitUntil(10_000) { rule.onAllNodesWithText("将减少", substring = true).fetchSemanticsNodes().isEmpty() }
            assertEquals(true, feedHas(company.id))
        }
    }
    /** Calling the recruiter from a job's detail applies to it, takes the job's number from the server and opens the dialer; a job without a number says so. */
    @Test
    fun aCallFromAJobOpensTheDialerWithItsNumber() {
        val title = "电话岗位${System.nanoTime()}"
        val silent = "无电话岗位${System.nanoTime()}"
        val hr = loginRecruiterWithCompany()
        val job = postJobInSiteCity(title)
        runBlocking { APIClient.put("/jobs/${job.id}", mapOf("contactPerson" to "王经理", "contactPhone" to "13800138000")) }
        val seeker = loginBySms("seeker")
        runBlocking { APIClient.post2("/resumes", mapOf("name" to "张三", "gender" to 1, "summary" to "测试简历")) }
        start().use {
            tap(title)
            tap("打电话")
            waitFor("拨打电话")
            // the choice is a dialog in its own window, where a click is not delivered under Robolectric: its action is run
            rule.onNodeWithText("拨打电话").performSemanticsAction(SemanticsActions.OnClick)
            val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            var dial: Intent? = null
            // the call applies to the job first
            waitFor("已投递")
            rule.waitUntil(10_000) { rule.waitForIdle(); dial = dial ?: app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_DIAL }; dial != null }
            assertEquals("tel:13800138000", dial!!.dataString)
        }
        TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
        postJobInSiteCity(silent)
        TokenManager.saveTokens(seeker.accessToken, seeker.refreshToken)
        start().use {
            tap(silent)
            tap("打电话")
            rule.waitUntil(30_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "暂无联系电话，请在线沟通" }
        }
    }

    /** A chat started from a job opens with the job's card and the greeting the seeker switched on; a chat that has messages gets neither again. */
    @Test
    fun aChatStartedFromAJobOpensWithItsCardAndTheGreeting() {
        val title = "招呼岗位${System.nanoTime()}"
        val greeting = "您好，我想了解$title"
        loginRecruiterWithCompany()
        postJobInSiteCity(title)
        loginBySms("seeker")
        runBlocking {
            APIClient.post2("/resumes", mapOf("name" to "张三", "gender" to 1, "summary" to "测试简历"))
            APIClient.put("/im/msg-settings", mapOf("greetingEnabled" to true, "greetingContent" to greeting))
        }
        fun sent() = runBlocking {
            val chat = APIClient.get<PaginatedResponse<Conversation>>("/im/conversations").items.single()
            APIClient.get<PaginatedResponse<Message>>("/im/conversations/${chat.id}/messages").items.map { "${it.messageType}:${it.content}" }
        }
        start().use {
            repeat(2) {
                tap(title)
                tap("聊一下")
                waitFor(greeting)
                assertEquals(listOf("job_card:$title", "text:$greeting"), sent())
                androidx.test.espresso.Espresso.pressBack()
                waitFor("立即投递")
                androidx.test.espresso.Espresso.pressBack()
            }
        }
    }

    /** Below a job, the newest jobs of its category, five at a time: "换一批" shows the next ones, and one opens its own detail. */
    @Test
    fun aJobsSimilarJobsComeFromItsCategoryInBatchesAndOpen() {
        val stamp = System.nanoTime()
        val title = "运维主岗$stamp"
        loginRecruiterWithCompany()
        fun post(t: String, category: Int) = postJobInSiteCity(t, "categoryId" to category)
        val similar = (1..6).map { post("运维岗位$it-$stamp", 104) }
        val unrelated = post("销售岗位$stamp", 201)
        post(title, 104)
        loginBySms("seeker")
        fun shown(t: String) = rule.onAllNodesWithText(t).fetchSemanticsNodes().isNotEmpty()
        start().use { scenario ->
            tap(title)
            waitFor("相似职位")
            // the five newest of its category, without the job itself or another category's
            rule.waitUntil(15_000) { similar.drop(1).all { shown(it.title!!) } }
            assertEquals(false, shown(similar[0].title!!))
            assertEquals(false, shown(unrelated.title!!))
            assertEquals(1, rule.onAllNodesWithText(title).fetchSemanticsNodes().size)
            tap("换一批")
            rule.waitUntil(15_000) { shown(similar[0].title!!) && !shown(similar[1].title!!) }
            tap(similar[0].title!!)
            rule.waitUntil(15_000) {
                var id: Int? = null
                scenario.onActivity { id = navHostController(it).currentBackStackEntry?.arguments?.getInt("jobId") }
                id == similar[0].id
            }
            waitFor("立即投递")
        }
    }

    /**
     * The companies page lists the companies page after page; one opens its detail with its album (a photo opens large),
     * its description and jobs, and its WeChat share; a company that does not exist shows the load failure.
     */
    @Test
    fun theCompaniesPageOpensACompanyWithItsAlbumAndShare() {
        val verticalList = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        val title = "企业岗位${System.nanoTime()}"
        loginRecruiterWithCompany()
        val other = runBlocking { APIClient.get<Company>("/companies/mine") }
        loginRecruiterWithCompany()
        val company = runBlocking {
            APIClient.put<Company>("/companies/mine", mapOf("description" to "介绍$title", "albumImages" to listOf(
                mapOf("id" to 1, "url" to "/uploads/b.png", "sort" to 2), mapOf("id" to 2, "url" to "/uploads/a.png", "sort" to 1))))
        }
        postJobInSiteCity(title)
        loginBySms("seeker")
        start().use { scenario ->
            waitFor("找工作")
            scenario.onActivity { navigateSafely(navHostController(it), "companies") }
            // both companies are found, the list loading its next pages as it reaches its end
            listOf(other.displayName, company.displayName).forEach { name ->
                rule.waitUntil(30_000) { runCatching { rule.onNode(verticalList).performScrollToNode(hasText(name)) }.isSuccess }
            }
            tap(company.displayName)
            waitFor("企业详情")
            waitFor("介绍$title")
            // the WeChat share sends the company's card with its line (FileProvider keeps its roots for the process,
            // the cache folder of an earlier test's app among them: they are forgotten first)
            (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
            tap("微信分享")
            val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            var shared: Intent? = null
            rule.waitUntil(15_000) { rule.waitForIdle(); shared = shared ?: app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }; shared != null }
            @Suppress("DEPRECATION")
            val send = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("${company.displayName} 正在招聘", send.getStringExtra(Intent.EXTRA_TEXT))
            assertEquals("image/png", send.type)
            // its jobs, below the album and the description
            val page = rule.onNode(verticalList)
            page.performScrollToNode(hasText("在招职位（1）"))
            rule.waitUntil(15_000) { runCatching { page.performScrollToNode(hasText(title)) }.isSuccess }
            // the album's second photo opens large
            page.performScrollToNode(hasContentDescription("企业风采照片2"))
            rule.onNodeWithContentDescription("企业风采照片2").performClick()
            rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("企业风采大图2").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithContentDescription("企业风采大图1").assertCountEquals(0)
        }
        start("valdano-hs://companies/999999").use {
            waitFor("企业不存在")
            waitFor("重试")
        }
    }

    /** The salary breakdown page (no screen links to it yet): the parts it is given, blank ones left out, and their total or "面议". */
    @Test
    fun theSalaryBreakdownListsItsPartsAndTotal() {
        loginBySms("seeker")
        start().use { scenario ->
            waitFor("找工作")
            scenario.onActivity { navigateSafely(navHostController(it), "salary_detail?base=5000&bonus=2000&subsidy=&total=7000") }
            waitFor("薪资明细")
            listOf("基本工资", "5000", "绩效奖金", "2000", "合计", "7000").forEach { rule.onNodeWithText(it).assertExists() }
            rule.onAllNodesWithText("补贴").assertCountEquals(0)
            scenario.onActivity { navigateSafely(navHostController(it), "salary_detail?base=4000&bonus=&subsidy=300&total=") }
            rule.waitUntil(15_000) { rule.onAllNodesWithText("面议").fetchSemanticsNodes().isNotEmpty() && rule.onAllNodesWithText("7000").fetchSemanticsNodes().isEmpty() }
            listOf("4000", "补贴", "300").forEach { rule.onNodeWithText(it).assertExists() }
            rule.onAllNodesWithText("绩效奖金").assertCountEquals(0)
        }
    }

    /** A seeker's applications and the interviews a recruiter invited them to, each opened from the Mine tab. */
    @Test
    fun myApplicationsAndInterviewsListWhatTheSeekerReceived() {
        val title = "面试岗位${System.nanoTime()}"
        val hr = loginRecruiterWithCompany()
        val job = postJobInSiteCity(title)
        val seeker = loginBySms("seeker")
        val conversationId = runBlocking {
            APIClient.post2("/resumes", mapOf("name" to "张三", "gender" to 1, "summary" to "测试简历"))
            APIClient.post2("/applications", mapOf("jobId" to job.id))
            APIClient.post<Map<String, Any?>>("/im/conversations", mapOf("targetUserId" to hr.user!!.id, "jobId" to job.id))["id"] as Number
        }
        TokenManager.saveTokens(hr.accessToken, hr.refreshToken)
        runBlocking {
            APIClient.post2("/im/conversations/${conversationId.toInt()}/interview-invite",
                mapOf("jobTitle" to title, "interviewType" to "onsite", "interviewTime" to "2026-12-20 10:00", "address" to "天河路1号"))
        }
        TokenManager.saveTokens(seeker.accessToken, seeker.refreshToken)
        start().use {
            waitFor("找工作")
            rule.onNode(hasText("我的") and hasClickAction()).performClick()
            rule.onNode(hasText("投递") and hasClickAction()).performClick()
            waitFor(title)
            androidx.test.espresso.Espresso.pressBack()
            tap("面试邀请")
            waitFor("天河路1号")
            waitFor("待回复")
            tap("已接受")
            waitFor("暂无面试")
        }
    }
}

private fun androidx.compose.ui.test.SemanticsNodeInteractionCollection.assertCountEquals(n: Int) =
    assertEquals(n, fetchSemanticsNodes().size)
