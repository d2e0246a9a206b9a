/*
 * Runs the app from MainActivity under Robolectric and walks a seeker's or recruiter's profile
 * screens, then checks each result both on screen and through the server API. The RuleChain's
 * outer statement prepares the login and server data before the compose rule launches the
 * activity. It picks what to prepare by the prefix of the test method's name. The helpers waitFor,
 * tap, openMine and openRoute wait for semantics nodes or navigation routes before acting, because
 * screens fill in asynchronously. Assertions read APIClient responses, ResumeCreateDraftStore, the
 * nav back stack or ShadowToast, and tearDown clears tokens, prefs and both resume stores between
 * tests.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.navigation.navigateSafely
import com.valdano.app.MainActivity
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.User
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.navHostController
import org.robolectric.Shadows.shadowOf
import java.io.File
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Resume
import com.valdano.app.data.repo.SeekerProfileRepository
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.ui.screens.resume.ResumeCreateDraftStore
import com.valdano.app.ui.screens.resume.ResumeCreateSessionStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The seeker's (and recruiter's) profile jobs from the program's start: identity, seeking status, resume templates, the guided resume's draft, target locations. */
@RunWith(RobolectricTestRunner::class)
class SeekerProfileTest {
    /**
     * Not annotated as a rule itself: it runs inside the chain through around(compose), so the
     * chain's setup finishes before the activity launches.
     */
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set only for tests whose name starts with newSeekerQuick; reading it in any other test
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var gateJob: Job

    // Logged in before the app starts: a recruiter for identity tests, else a seeker with a resume.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            // This runs before the compose rule's statement, so the app starts with privacy
            // already agreed and the session already logged in.
            override fun evaluate() {
                PrivacyPrefs.setAgreed()
                // the last test's flow saves its draft as its activity closes, after tearDown cleared it
                ResumeCreateDraftStore.clear()
                ResumeCreateSessionStore.clear()
                runBlocking {
                    // The prefixes overlap. For newSeekerQuickResumeFromAJobsGate, this branch
                    // posts a job as a recruiter. The seeker then logs in and gets no resume,
                    // because the name also starts with newSeeker. The name does not start with
                    // recruiter, so the app starts as that resume-less seeker.
                    if (description.methodName.startsWith("newSeekerQuick")) {
                        loginRecruiterWithCompany()
                        // Takes the first region with a positive id; first throws
                        // NoSuchElementException if there is none.
                        val city = RegionDataStore.getRegions(forceRefresh = false).first { it.id > 0 }
                        gateJob = APIClient.post<Job>("/jobs", mapOf("title" to "仓库普工", "description" to "测试", "categoryId" to 301, "regionId" to city.id))
                    }
                    // The seeker's login replaces the recruiter session used to post the job, so
                    // the job belongs to another account.
                    loginBySms("seeker")
                    // Every test not starting with newSeeker gets exactly one resume named 林晓 with
                    // status employed_open. The recruiter test finds it masked as 林**, and the
                    // single() calls below count on it being the only one.
                    if (!description.methodName.startsWith("newSeeker")) APIClient.post<Resume>("/resumes", mapOf("title" to "我的简历", "realName" to "林晓", "seekingStatus" to "employed_open"))
                    // Switching back to a recruiter here makes the app start as the recruiter,
                    // while the seeker's resume from the step above stays on the server.
                    if (description.methodName.startsWith("recruiter")) loginRecruiterWithCompany()
                }
                // base includes the compose rule, so the activity is created only now.
                base.evaluate()
            }
        }
    }.around(compose)

    @After
    fun tearDown() {
        // Clearing the token, privacy agreement and role prefs makes the next test's setup start
        // from a logged-out, unagreed app.
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
        ResumeCreateDraftStore.clear()
        ResumeCreateSessionStore.clear()
        // Passes a null context and "other" to SeekerRegisterTracker so nothing this test set
        // there reaches the next one.
        com.valdano.app.ui.screens.resume.SeekerRegisterTracker.setContext(null, "other")
    }

    /**
     * On timeout, prints every root's semantics tree (dialogs and popups are separate roots) and
     * the latest toast, then rethrows, so the test still fails but leaves the screen's state in
     * the log.
     */
    private fun waitFor(text: String) = try {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().indices.forEach { println(compose.onAllNodes(isRoot())[it].printToString()) }
        println("latest toast: " + ShadowToast.getTextOfLatestToast())
        throw e
    }

    private fun tap(text: String) {
        // The button may be composed again under the tap (a CI run found none to touch): it is waited for first.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // Matching is by substring, so a partial label such as 确定(2/ reaches a button whose text
        // goes on; when several clickable nodes match, the first in traversal order is tapped.
        val node = compose.onAllNodes(hasText(text, substring = true) and hasClickAction())[0]
        // Scrolling fails for a node outside any scrollable container; that failure is ignored and
        // the click still happens.
        runCatching { node.performScrollTo() }
        node.performClick()
    }

    /**
     * Waits up to 15 seconds for the tab, longer than elsewhere, because startup login and loading
     * come first; onNode then needs exactly one clickable 我的.
     */
    private fun openMine(shows: String) {
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("我的") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor(shows)
    }

    @Test
    fun recruiterVerifiesIdentityWhenAChatNeedsIt() {
        // Starting a chat needs real-name verification: the prompt opens identity_verify, which comes back verified.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("林**")).fetchSemanticsNodes().isNotEmpty() }
        // The first masked name is the resume created in setup for this test's seeker.
        compose.onAllNodes(hasText("林**"))[0].performClick()
        waitFor("立即沟通")
        tap("立即沟通")
        waitFor("发起在线聊")
        tap("确认")
        waitFor("去认证")
        tap("去认证")
        waitFor("未实名认证")
        // The field list is fetched once: index 0 takes the name and index 1 the ID number, in
        // on-screen order.
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("王芳")
        // The code's own check: the ID's last character must match its checksum.
        fields[1].performTextReplacement("110105194912310021")
        tap("立即认证")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "身份证号格式不正确" }
        // The same number ending in x gets past the format check, and the next refusal is the
        // missing consent.
        fields[1].performTextReplacement("11010519491231002x")
        tap("立即认证")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请先阅读并同意隐私政策及实名认证授权" }
        tap("我已阅读并同意隐私政策")
        tap("立即认证")
        waitFor("已通过实名认证")
        // Waits for the success text to disappear, meaning the page has been left, before reading
        // the server record.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("已通过实名认证")).fetchSemanticsNodes().isEmpty() }
        // The server's answer nests the record under "record"; the cast fails the test if that key
        // is missing or not a map.
        val record = runBlocking { APIClient.get<Map<String, Any?>>("/users/real-name-auth") }["record"] as Map<*, *>
        assertEquals("王芳", record["realName"])
        assertEquals("approved", record["status"])
    }

    @Test
    fun seekerChangesSeekingStatus() {
        openMine("求职状态")
        tap("求职状态")
        waitFor("选择你当前的求职状态，招聘方会据此判断你的到岗时间")
        tap("离职-随时到岗")
        // The sheet's hint disappearing marks the choice as applied before the server is read.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("选择你当前的求职状态，招聘方会据此判断你的到岗时间")).fetchSemanticsNodes().isEmpty() }
        // single() also checks that choosing a status did not create a second resume.
        assertEquals("unemployed_ready", runBlocking { APIClient.get<List<Resume>>("/resumes") }.single().seekingStatus)
    }

    @Test
    fun seekerSeesResumeTemplatesLockedWithoutVip() {
        openMine("附件简历")
        tap("附件简历")
        waitFor("简历模板")
        tap("简历模板")
        waitFor("简历模板为求职VIP专属功能")
        // onNode with assertExists fails on zero matches and also on more than one, so each label
        // must appear once.
        compose.onNode(hasText("简约")).assertExists()
        compose.onNode(hasText("商务")).assertExists()
        compose.onNode(hasText("当前使用")).assertExists()
        compose.onNode(hasText("开通求职VIP")).assertExists()
    }

    @Test
    fun newSeekerCreatesAResumeThroughTheGuidedFlowKeepingItsDraft() {
        openMine("求职状态")
        tap("求职状态")
        waitFor("去创建简历")
        tap("去创建简历")
        waitFor("填写求职期望，为你推荐更合适的职位")
        // The code's own check: the expectation needs a position.
        tap("下一步")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请选择期望职位" }
        tap("期望职位")
        waitFor("Java开发")
        tap("Java开发")
        tap("销售")
        waitFor("电话销售")
        tap("电话销售")
        tap("确定(2/")
        waitFor("Java开发、电话销售")
        tap("下一步")
        waitFor("请输入真实姓名")
        // The draft already holds the positions in the order they were tapped as soon as the basic
        // step opens.
        assertEquals(listOf("Java开发", "电话销售"), ResumeCreateDraftStore.getDraft()!!.expectedPositionNames)
        compose.onNode(hasText("请输入真实姓名")).performTextReplacement("王小明")
        // Leaving the basic step keeps what was typed; the flow resumes there (the step's own back button: the
        // expectation step may still be on screen while it slides out).
        compose.onNode(hasContentDescription("返回") and hasAnySibling(hasText("基本信息"))).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("请输入真实姓名")).fetchSemanticsNodes().isEmpty() }
        // Back on the expectation step, the draft still records step 1 and the typed name, so the
        // flow can return to the basic step with them.
        assertEquals(1, ResumeCreateDraftStore.getDraft()!!.step)
        assertEquals("王小明", ResumeCreateDraftStore.getDraft()!!.realName)
        // Going on, the basic step shows the kept name; its own check asks for the birth date.
        waitFor("填写求职期望，为你推荐更合适的职位")
        tap("下一步")
        waitFor("王小明")
        tap("男")
        tap("离职-随时到岗")
        tap("下一步")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请选择出生日期" }
        // The year wheel is found by its child firstYear (current year minus 16). Index 10 picks
        // ten years earlier, so with current year Y the birthday year is Y-26, which the final
        // check expects as firstYear - 10.
        val firstYear = (java.time.Year.now().value - 16).toString()
        compose.onNode(hasScrollToIndexAction() and hasAnyChild(hasText(firstYear))).performScrollToIndex(10)
        // The 31st, then a month of 30 days: the day becomes the 30th.
        compose.onAllNodes(hasScrollToIndexAction() and hasAnyChild(hasText("1")))[1].performScrollToIndex(30)
        compose.onAllNodes(hasScrollToIndexAction() and hasAnyChild(hasText("1")))[0].performScrollToIndex(3)
        tap("添加")
        tap("下一步")
        waitFor("请输入学校名称")
        tap("本科")
        compose.onNode(hasText("请输入学校名称")).performTextReplacement("华南理工大学")
        compose.onNode(hasText("请输入专业")).performTextReplacement("软件工程")
        tap("完成")
        // A lambda, so each call asks the server again rather than reusing a list.
        val resumes = { runBlocking { APIClient.get<List<Resume>>("/resumes") } }
        compose.waitUntil(10_000) { resumes().isNotEmpty() }
        // The flow's steps must be gone from the back stack, leaving only jobs.
        landsOnJobsAlone()
        // and the mine tab, where the flow began, opens its own page, not the flow's last step
        compose.onNode(hasText("我的") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { navHostController(compose.activity).currentDestination?.route == "mine" }
        val created = resumes().single()
        assertEquals("王小明", created.realName)
        assertEquals("${firstYear.toInt() - 10}-04-30", created.birthday)
        // The 本科 option is stored as bachelor.
        assertEquals("bachelor", created.education)
        assertEquals(listOf("Java开发", "电话销售"), created.expectedPositions.orEmpty().map { it.name })
    }

    @Test
    fun seekerAddsAndRemovesExpectedPositions() {
        openMine("求职期望")
        tap("求职期望")
        waitFor("还没有期望职位")
        tap("添加期望职位")
        waitFor("Java开发")
        tap("Java开发")
        tap("销售")
        waitFor("电话销售")
        tap("电话销售")
        tap("确定(2/")
        // Re-reads the server on every call; single() relies on setup's one resume.
        val saved = { runBlocking { APIClient.get<List<Resume>>("/resumes") }.single().expectedPositions.orEmpty().map { it.name } }
        compose.waitUntil(10_000) { saved().size == 2 }
        assertEquals(listOf("Java开发", "电话销售"), saved())
        waitFor("电话销售")
        // The first 删除 icon belongs to the first listed position, so only 电话销售 should remain.
        compose.onAllNodes(hasContentDescription("删除"))[0].performClick()
        compose.waitUntil(10_000) { saved().size == 1 }
        assertEquals(listOf("电话销售"), saved())
    }

    @Test
    fun seekerKeepsTargetWorkLocations() {
        openMine("目标求职地")
        tap("目标求职地")
        waitFor("还没有目标求职地")
        // The code's own check: an address is needed.
        tap("添加")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请输入地址" }
        // One text field is reused: each later address replaces the previous text, and adding does
        // not need the field to be empty.
        val field = compose.onNode(hasSetTextAction())
        field.performTextReplacement("广州市天河区体育西路100号")
        tap("添加")
        listed("广州市天河区体育西路100号")
        field.performTextReplacement("深圳市南山区科技园")
        tap("添加")
        listed("深圳市南山区科技园")
        val saved = runBlocking { SeekerProfileRepository.getSeekerProfile() }!!.targetLocations
        assertEquals(listOf("广州市天河区体育西路100号", "深圳市南山区科技园"), saved.map { it.address })
        // Every saved location has coordinates, although only addresses were typed.
        assertEquals(true, saved.all { it.latitude != null && it.longitude != null })
        // Deletes the Guangzhou row, chosen by its vertical position, and then waits for that text
        // to vanish from the screen.
        beside("广州市天河区体育西路100号")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("广州市天河区体育西路100号")).fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("深圳市南山区科技园"), runBlocking { SeekerProfileRepository.getSeekerProfile() }!!.targetLocations.map { it.address })
    }

    /** A finished resume flow leaves the seeker on the jobs tab, its steps gone from the back stack. */
    private fun landsOnJobsAlone() = compose.waitUntil(10_000) {
        // mapNotNull drops back-stack entries without a route, such as the graph itself, so the
        // comparison sees only screen routes.
        navHostController(compose.activity).currentBackStack.value.mapNotNull { it.destination.route } == listOf("jobs")
    }

    private fun openRoute(route: String, shows: String) {
        // Waits for the jobs tab as a sign startup has finished, then navigates on the UI thread,
        // where the nav controller must be used.
        compose.waitUntil(15_000) { navHostController(compose.activity).currentDestination?.route == "jobs" }
        compose.runOnUiThread { navigateSafely(navHostController(compose.activity), route) }
        waitFor(shows)
    }

    @Test
    fun newSeekerQuickResumeFromAJobsGate() {
        // Chatting needs a resume: the gate's 去创建 carries the job, whose category and region the quick resume takes.
        openRoute("job_detail/${gateJob.id}", "聊一下")
        tap("聊一下")
        waitFor("还没有简历")
        tap("去创建")
        waitFor("填写求职期望，为你推荐更合适的职位")
        tap("期望职位")
        waitFor("Java开发")
        tap("Java开发")
        // 确定(1/ is the confirm button once one position is selected.
        tap("确定(1/")
        tap("下一步")
        waitFor("求职意向：普工 · ${gateJob.region!!.name}")
        // The code's own check: a name is needed.
        tap("完成")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请填写姓名" }
        compose.onNode(hasText("请输入真实姓名")).performTextReplacement("王小明")
        tap("男")
        val firstYear = (java.time.Year.now().value - 16).toString()
        // The same year wheel as in the guided flow; this test does not check the resulting
        // birthday.
        compose.onNode(hasScrollToIndexAction() and hasAnyChild(hasText(firstYear))).performScrollToIndex(10)
        tap("离职-随时到岗")
        tap("大专")
        tap("完成")
        val resumes = { runBlocking { APIClient.get<List<Resume>>("/resumes") } }
        compose.waitUntil(10_000) { resumes().isNotEmpty() }
        landsOnJobsAlone()
        val created = resumes().single()
        // The title is built from the typed name and the job's category, not from the chosen
        // position.
        assertEquals("王小明的简历 - 普工", created.title)
        assertEquals("college", created.education)
        assertEquals(listOf("普工"), created.expectedPositions.orEmpty().map { it.name })
    }

    @Test
    fun seekerUploadsAnAvatar() {
        openRoute("upload_avatar", "从相册选择")
        // The shadow activity answers the picker that the app starts for a result.
        val shadow = shadowOf(compose.activity)
        val profile = { runBlocking { APIClient.get<User>("/users/profile") } }
        // The code's own answer to a picture that can't be read: a toast, and the profile keeps no avatar.
        tap("从相册选择")
        val missing = File(compose.activity.cacheDir, "gone.png")
        // Returns the URI of a file that was never written, through the intent the app most
        // recently started for a result.
        compose.runOnUiThread { shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(missing))) }
        // Waits up to 30 seconds, idling before each check, for any toast; its text is not
        // compared.
        compose.waitUntil(30_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() != null }
        assertEquals(true, profile().avatar.isNullOrBlank())
        val picture = File(compose.activity.cacheDir, "face.png").apply {
            // A 2400 by 1600 bitmap is written as PNG, so this second pick points at a real,
            // readable image.
            val bitmap = android.graphics.Bitmap.createBitmap(2400, 1600, android.graphics.Bitmap.Config.ARGB_8888)
            outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        tap("从相册选择")
        compose.runOnUiThread { shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture))) }
        compose.waitUntil(10_000) { !profile().avatar.isNullOrBlank() }
        // Saved to the profile, the page is left.
        compose.waitUntil(10_000) { navHostController(compose.activity).currentDestination?.route != "upload_avatar" }
    }

    /** Waits until [text] is a line of the list (not just the field's text). */
    private fun listed(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the 删除 on the line of [text]. */
    private fun beside(text: String) {
        // onNode needs the text to appear exactly once; its vertical center is compared with each
        // 删除 button's center.
        val y = compose.onNode(hasText(text)).fetchSemanticsNode().boundsInRoot.center.y
        val buttons = compose.onAllNodes(hasText("删除") and hasClickAction())
        // A button counts as beside the text within 8 pixels; when none is, indexOfFirst gives -1
        // and buttons[-1] fails the test.
        val index = buttons.fetchSemanticsNodes().indexOfFirst { kotlin.math.abs(it.boundsInRoot.center.y - y) < 8f }
        buttons[index].performClick()
    }
}
