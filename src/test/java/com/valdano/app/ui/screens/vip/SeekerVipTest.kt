package com.valdano.app.ui.screens.vip

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.deeplink.PendingDeepLink
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.postJobInSiteCity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner

/**
 * A seeker without seeker VIP in the VIP centre, the props, the competitiveness of a job and the VIP-only pages;
 * payment is WeChat's, which isn't installed here, and the stand-in never marks an order paid.
 */
@RunWith(RobolectricTestRunner::class)
class SeekerVipTest {
    private var jobId = 0
    private val compose = createAndroidComposeRule<MainActivity>()

    // The competitiveness test needs a recruiter's job and a resume of the seeker's own.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                PrivacyPrefs.setAgreed()
                if ("Competitiveness" in description.methodName) {
                    loginRecruiterWithCompany()
                    jobId = postJobInSiteCity("竞争岗位${System.nanoTime()}").id
                }
                loginBySms("seeker")
                if ("Competitiveness" in description.methodName) {
                    runBlocking { APIClient.post2("/resumes", mapOf("name" to "张三", "gender" to 1, "summary" to "测试简历")) }
                }
                base.evaluate()
            }
        }
    }.around(compose)

    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    // The machine that runs these may be loaded: a purchase first loads the WeChat SDK's classes.
    private fun waitFor(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps [text]'s button through its click action: the seeker pages' buttons lie at the window's bottom edge. */
    private fun tap(text: String) {
        waitFor(text)
        compose.waitForIdle()
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().also { runCatching { it.performScrollTo() } }
            .performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun openSeekerVip() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("职位") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("求职VIP · 简历置顶、竞争力分析")
        compose.onNode(hasText("求职VIP · 简历置顶、竞争力分析")).performScrollTo().performClick()
        waitFor("选择套餐")
    }

    @Test
    fun seekerChoosesAVipPackageAndTheOrderWaitsForWeChat() {
        openSeekerVip()
        // The recommended quarter card is chosen first; the month card is chosen by a tap.
        waitFor("立即开通 ¥45")
        tap("求职会员·月卡")
        waitFor("立即开通 ¥18")
        tap("立即开通 ¥18")
        // The order is made and stays unpaid; WeChat isn't installed here, so the purchase ends (the code's notice
        // "无法调起微信支付") and the button is offered again.
        compose.waitUntil(30_000) { runBlocking { APIClient.get<Any>("/orders") }.toString().let { "求职会员·月卡" in it && "pending" in it } }
        waitFor("立即开通 ¥18")
    }

    @Test
    fun seekerWithoutABenefitIsShownThePropsForTheCompetitiveness() {
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("职位") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { PendingDeepLink.uri = Uri.parse("valdano-hs://jobs/$jobId") }
        waitFor("查看我在该职位的竞争力")
        compose.onNode(hasText("查看我在该职位的竞争力", substring = true)).performScrollTo().performClick()
        // The seeker has a resume but neither VIP nor a prop: the access card offers the props.
        waitFor("开通求职会员或购买竞争力分析道具后可查看")
        tap("购买分析道具 ›")
        waitFor("竞争力分析道具")
        waitFor("还没有道具")
        tap("竞争力分析·5次")
        waitFor("购买 ¥4")
        tap("竞争力分析·3天")
        waitFor("购买 ¥3")
    }

    @Test
    fun seekerSavesAFollowUpLineAndFindsExpressAndFilterLocked() {
        openSeekerVip()
        tap("设置话术 ›")
        waitFor("开通求职会员后可开启自动跟进")
        tap("编辑")
        compose.onNode(hasSetTextAction()).performTextReplacement("期待与您进一步沟通")
        tap("保存话术")
        compose.waitUntil(30_000) { followUp().contains("期待与您进一步沟通") }
        waitFor("编辑")
        // An empty line is refused: the editor stays open and the saved line stays.
        tap("编辑")
        compose.onNode(hasSetTextAction()).performTextReplacement("")
        tap("保存话术")
        waitFor("保存话术")
        compose.onNode(hasText("0/60")).assertExists()
        assert(followUp().contains("期待与您进一步沟通"))
        compose.activity.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        tap("查看速递 ›")
        waitFor("开通求职会员，新职位第一时间送达")
        compose.activity.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        tap("过滤设置 ›")
        waitFor("开通求职会员后，过滤规则才会生效")
    }

    private fun followUp() = runBlocking { APIClient.get<Any>("/seeker-vip/auto-follow-up") }.toString()
}
