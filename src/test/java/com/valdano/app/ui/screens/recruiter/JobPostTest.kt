package com.valdano.app.ui.screens.recruiter

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.loginBySms
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A recruiter whose company awaits verification posts a job from job_manage in the job edit screen's two steps. */
@RunWith(RobolectricTestRunner::class)
class JobPostTest {
    private val title = "发布测试岗位${System.nanoTime()}"
    private var phone = ""
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        private var test = ""
        override fun apply(base: Statement, description: Description): Statement = super.apply(base, description).also { test = description.methodName }
        override fun before() = runBlocking {
            PrivacyPrefs.setAgreed()
            phone = loginBySms("hr").user!!.phone.orEmpty()
            APIClient.post2("/companies/pre-register", mapOf("name" to "发布测试公司${System.nanoTime()}", "contactPerson" to "王经理", "regionId" to 4401))
            APIClient.post2("/companies/mine/verify", mapOf("licenseUrl" to "/uploads/license.png"))
            // the free package's open jobs, all used
            if (test.startsWith("aPostPastTheFreeJobs")) repeat(10) { APIClient.post2("/jobs", mapOf("title" to "已发布岗位$it", "description" to "测试", "regionId" to 4401)) }
            Unit
        }
    }).around(compose)

    @After
    fun tearDown() = TokenManager.clear()

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun show(node: SemanticsNodeInteraction) = node.apply { runCatching { performScrollTo() } }

    private fun click(text: String) {
        waitFor(text)
        show(compose.onNode(hasText(text) and hasClickAction())).performClick()
    }

    private fun input(index: Int, text: String) = show(compose.onAllNodes(hasSetTextAction())[index]).performTextInput(text)

    /** Fills both steps of the job form from job_manage's 发布职位, up to the second step's 发布职位 button. */
    private fun fillForm() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        click("职位管理")
        click("发布职位")
        waitFor("请输入职位名称")
        input(0, title)
        click("请选择职位类型"); click("技术"); click("Java开发")
        click("衡水"); click("天河区") // the area row starts on the form's default city
        click("请填写详细地址")
        input(3, "天河路100号")
        click("确定")
        input(1, "负责后端服务的开发与维护工作")
        click("下一步")
        waitFor("薪资待遇")
        input(0, "8000"); input(1, "12000")
        click("1-3年经验"); click("大专")
        input(2, "3")
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun recruiterPostsAJobThatJobManageLists() {
        fillForm()
        // The contact (the account's phone) saved again unchanged is kept: only the other contact may not repeat its phone.
        show(compose.onNode(hasText(phone, substring = true) and hasClickAction())).performClick()
        waitFor("联系人称呼（选填）")
        compose.onNode(hasText("保存") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("联系人称呼（选填）")).fetchSemanticsNodes().isEmpty() }
        click("发布职位")
        // Back on job_manage (the form is gone), which lists the new job.
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasText("薪资待遇")).fetchSemanticsNodes().isEmpty() && compose.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty()
        }
        val mine = runBlocking { APIClient.get<JsonObject>("/jobs/mine") }
        assertTrue(mine.toString().contains(title))
    }

    @Test
    fun aPostPastTheFreeJobsAsksToConfirmTheChargeAndTheUnpaidBalanceRefusesIt() {
        fillForm()
        click("发布职位")
        waitFor("发布确认")
        assertTrue(compose.onAllNodes(hasText("发布该职位将消耗 10 E币", substring = true)).fetchSemanticsNodes().isNotEmpty())
        click("确认发布")
        // The confirmed post is charged, and the stand-in's e-coins are never paid for.
        waitFor("E币余额不足，请先充值")
        compose.onNode(hasText("发布失败")).assertExists()
        val mine = runBlocking { APIClient.get<JsonObject>("/jobs/mine") }
        assertTrue(!mine.toString().contains(title))
    }
}
