/*
 * Runs the seeker's resume screens end to end under Robolectric. Before each test, a rule agrees
 * to privacy, logs a seeker in by SMS, creates one resume through the API and queues a deep link
 * to the resume list, so MainActivity opens on that list. Tests work the UI through nodes matched
 * by text, using waitFor, waitGone, tap, type and beside. They then read the server through
 * APIClient to check what the screens wrote. tearDown clears the tokens and stored prefs so that
 * no login or role carries over to the next test.
 */
package com.valdano.app.ui.screens.resume

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.deeplink.PendingDeepLink
import com.valdano.app.data.model.Resume
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.math.abs

/** The seeker's resume jobs from the program's start (MainActivity and the stand-in server). */
@RunWith(RobolectricTestRunner::class)
class ResumeTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Set in the rule's before(); tests compare resume ids against it and read the same resume
     * back after editing.
     */
    private lateinit var resume: Resume

    /**
     * The chain runs the outer ExternalResource's before() ahead of the compose rule, so the
     * login, the resume and the deep link all exist before MainActivity launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() = runBlocking {
            PrivacyPrefs.setAgreed()
            loginBySms("seeker")
            // This setup resume is the one the tests find on screen, with the name 林晓 and the
            // description 擅长沟通, so creating another one brings the count to 2.
            resume = APIClient.post<Resume>("/resumes", mapOf(
                "title" to "我的简历", "realName" to "林晓", "gender" to 2, "birthday" to "1996-05-01",
                "education" to "bachelor", "seekingStatus" to "unemployed_ready", "expectedRegionIds" to listOf(1),
                "selfDescription" to "擅长沟通",
            ))
            PendingDeepLink.uri = Uri.parse("valdano-hs://resume-list")
        }
    }).around(compose)

    /**
     * Clearing the tokens, the privacy prefs and the role prefs makes each test start logged out,
     * with no agreement and no role stored.
     */
    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** The node matching [matcher] on the same line as the [nth] text [label] (a form row or a section title). */
    private fun beside(label: String, matcher: SemanticsMatcher, nth: Int = 0): androidx.compose.ui.test.SemanticsNodeInteraction {
        // The y centre of the nth label node is the reference; the first matcher node whose centre
        // lies within 8 px of it is taken. For example, with the label at y=300, a field at 304
        // matches and one at 310 doesn't. If nothing matches, indexOfFirst gives -1 and the lookup
        // fails.
        val y = compose.onAllNodes(hasText(label))[nth].fetchSemanticsNode().boundsInRoot.center.y
        val index = compose.onAllNodes(matcher).fetchSemanticsNodes().indexOfFirst { abs(it.boundsInRoot.center.y - y) < 8f }
        return compose.onAllNodes(matcher)[index]
    }

    private fun waitGone(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    private fun type(label: String, text: String, nth: Int = 0) {
        // The label is scrolled into view first, so its row's field is on screen when beside
        // compares bounds.
        compose.onAllNodes(hasText(label))[nth].performScrollTo()
        beside(label, hasSetTextAction(), nth).performTextReplacement(text)
    }

    private fun tap(text: String) {
        val node = compose.onAllNodes(hasText(text))[0]
        runCatching { node.performScrollTo() } // buttons outside the form's scroll need none
        node.performClick()
    }

    @Test
    fun createAnotherResumeOnline() {
        waitFor("创建简历")
        tap("创建简历")
        waitFor("创建在线简历")
        type("姓名", "陈静")
        tap("性别")
        waitFor("女")
        tap("女")
        tap("最高学历")
        waitFor("硕士")
        tap("硕士")
        // The code's own check: the site asks for the birth date.
        tap("保存简历")
        // The toast shows that the save was stopped before any request was sent, since the birth
        // date was still empty.
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请填写出生日期" }
        type("出生日期", "1995-06-01")
        tap("保存简历")
        // A lambda, so that every poll fetches the list again.
        val resumes = { runBlocking { APIClient.get<List<Resume>>("/resumes") } }
        // Two means the setup resume plus the one just created.
        compose.waitUntil(10_000) { resumes().size == 2 }
        // single throws unless exactly one resume other than the setup one exists.
        val created = resumes().single { it.id != resume.id }
        assertEquals("陈静", created.realName)
        assertEquals("master", created.education)
        assertEquals("1995-06-01", created.birthday)
    }

    @Test
    fun editSectionsSaveAndGuardUnsavedChanges() {
        waitFor("编辑")
        tap("编辑")
        waitFor("基本信息")
        // The code's own check: a resume needs a name.
        type("姓名", "")
        tap("保存简历")
        compose.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() == "请填写姓名" }
        type("姓名", "周敏")
        // A work entry without company, position and start is listed before it is saved.
        compose.onNode(hasText("工作经历")).performScrollTo()
        // 添加 is picked by its row, because several sections each have their own 添加 button.
        beside("工作经历", hasText("添加")).performClick()
        tap("保存简历")
        // The incomplete-entry dialog lists the empty work entry; 关闭 returns to the form without
        // saving.
        waitFor("以下经历信息不完整")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("选择「仍要保存」将跳过这些未填完的条目", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        tap("关闭")
        // nth = 1 takes the second node carrying this label text as the row whose field is filled.
        type("公司名称", "星海科技", nth = 1)
        type("职位名称", "店长")
        type("开始时间", "2020-03")
        compose.onNode(hasText("培训经历")).performScrollTo()
        beside("培训经历", hasText("添加")).performClick()
        type("培训名称", "高级育婴师", nth = 1)
        // The self description field is found by its current text, which comes from the setup
        // resume.
        compose.onNode(hasText("擅长沟通") and hasSetTextAction()).performScrollTo().performTextReplacement("十年门店经验")
        tap("保存简历")
        // The edit screen closing marks a completed save.
        waitGone("编辑简历")
        val saved = runBlocking { APIClient.get<Resume>("/resumes/${resume.id}") }
        assertEquals("周敏", saved.realName)
        assertEquals(listOf("星海科技"), saved.workExperiences.orEmpty().map { it.companyName })
        assertEquals(listOf("高级育婴师"), saved.trainings.orEmpty().map { it.trainTitle })

        // An unsaved change asks before leaving; staying keeps the edit (the list shows again first).
        waitFor("编辑")
        tap("编辑")
        waitFor("基本信息")
        type("职位名称", "区域经理")
        compose.onNode(hasText("编辑简历")).assertExists()
        // A back press goes through the dispatcher, so the screen's unsaved-change guard runs and
        // shows its dialog.
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("放弃修改？")
        tap("继续编辑")
        compose.onNode(hasText("区域经理")).assertExists()
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("放弃修改？")
        tap("离开")
        waitGone("编辑简历")
        // The position is still 店长, which shows that leaving threw away the unsaved 区域经理.
        assertEquals(listOf("店长"), runBlocking { APIClient.get<Resume>("/resumes/${resume.id}") }.workExperiences.orEmpty().map { it.position })

        // The work entry is deleted elsewhere while the form is open, so its save fails; the new training is written
        // once, and saving again doesn't write it a second time.
        waitFor("编辑")
        tap("编辑")
        waitFor("基本信息")
        // The entry is deleted on the server after the form loaded it, so the form still holds its
        // id and saving it fails.
        runBlocking { APIClient.delete("/resumes/${resume.id}/work-experiences/${APIClient.get<Resume>("/resumes/${resume.id}").workExperiences!![0].id}") }
        compose.onNode(hasText("培训经历")).performScrollTo()
        beside("培训经历", hasText("添加")).performClick()
        // nth = 2 targets the third 培训名称, the row just added.
        type("培训名称", "育婴初级", nth = 2)
        // Both saves report a partial failure, because the deleted work entry is sent again each
        // time.
        repeat(2) {
            tap("保存简历")
            waitFor("部分内容保存失败")
            tap("我知道了")
        }
        // Exactly two trainings shows that the second save didn't write 育婴初级 again.
        assertEquals(listOf("高级育婴师", "育婴初级"), runBlocking { APIClient.get<Resume>("/resumes/${resume.id}") }.trainings.orEmpty().map { it.trainTitle })
    }

    @Test
    fun previewExportTopAndDelete() {
        waitFor("预览")
        tap("预览")
        waitFor("导出PDF")
        // The preview draws its sections: the header's name, the basic information, the self description.
        waitFor("林晓")
        compose.onNode(hasText("出生日期")).assertExists()
        compose.onNode(hasText("擅长沟通")).assertExists()
        tap("导出PDF")
        // The server makes the PDF; the app downloads it and offers it to share.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("导出PDF")).fetchSemanticsNodes().isNotEmpty() }
        // nextStartedActivity takes the last activity the app started, or null if none; a null
        // here fails the action check.
        val shared = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, shared?.action)
        @Suppress("DEPRECATION")
        assertEquals("application/pdf", (shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.type)
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("置顶")
        tap("置顶")
        // 简历未置顶 is the screen 置顶 opens for this resume.
        waitFor("简历未置顶")
        compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        waitFor("删除")
        // Cancelling the confirmation keeps the resume.
        tap("删除")
        waitFor("删除后不可恢复，确定删除这份简历吗？")
        tap("取消")
        tap("删除")
        waitFor("删除后不可恢复，确定删除这份简历吗？")
        // Index 1 is the dialog's confirm button, since the list's own 删除 comes first.
        compose.onAllNodes(hasText("删除"))[1].performClick()
        waitFor("还没有简历，快去创建一份吧")
        // An empty list from the server confirms that the deletion was real.
        assertEquals(emptyList<Resume>(), runBlocking { APIClient.get<List<Resume>>("/resumes") })
    }

    @Test
    fun attachmentsUploadOpenAndDelete() {
        // With no deep link, the app opens on its main tabs, where 我的 leads to the attachments.
        PendingDeepLink.uri = null
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("我的") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("附件简历")
        tap("附件简历")
        waitFor("上传附件")
        val dir = compose.activity.cacheDir
        // The code's own check: a file over 10 MB is refused before it is sent.
        pick(File(dir, "大文件.pdf").apply { writeBytes(ByteArray(10 * 1024 * 1024 + 1)) })
        // waitForIdle inside the condition lets the UI settle before the latest toast is read
        // again.
        compose.waitUntil(30_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "文件大小不能超过10MB" }
        pick(File(dir, "林晓简历.pdf").apply { writeBytes("%PDF-1.4 林晓".toByteArray()) })
        waitFor("林晓简历.pdf")
        pick(File(dir, "作品集.docx").apply { writeBytes("作品".toByteArray()) })
        waitFor("作品集.docx")
        // The order of the names follows the order of the uploads.
        assertEquals(listOf("林晓简历.pdf", "作品集.docx"),
            runBlocking { loadResumeAttachments(resume.id) }.map { it.filename })
        beside("林晓简历.pdf", hasText("删除")).performClick()
        waitFor("删除附件")
        // The last 删除 node is the confirm button of the 删除附件 dialog.
        compose.onAllNodes(hasText("删除"))[compose.onAllNodes(hasText("删除")).fetchSemanticsNodes().size - 1].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("林晓简历.pdf")).fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("作品集.docx"), runBlocking { loadResumeAttachments(resume.id) }.map { it.filename })
    }

    /** Taps 上传附件 and answers the system file picker with [file]. */
    private fun pick(file: File) {
        // the button is enabled once the resume has loaded and no upload runs
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("上传附件") and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        tap("上传附件")
        compose.activityRule.scenario.onActivity { activity ->
            val shadow = shadowOf(activity)
            // Tapping 上传附件 starts the picker for a result; Robolectric records that request
            // instead of opening a picker.
            val request = shadow.nextStartedActivityForResult
            // Answering with RESULT_OK and the file's URI behaves as if the user had picked that
            // file.
            shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }
}
