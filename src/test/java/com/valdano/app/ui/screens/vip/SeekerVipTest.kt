package com.valdano.app.ui.screens.vip

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A seeker without seeker VIP in the VIP centre, the props, the competitiveness of a job and the VIP-only pages;
 * payment is WeChat's, which isn't installed here, and the stand-in never marks an order paid.
 */
@RunWith(RobolectricTestRunner::class)
class SeekerVipTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                PrivacyPrefs.setAgreed()
                loginBySms("seeker")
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

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Taps [text]'s button through its click action: the seeker pages' buttons lie at the window's bottom edge. */
    private fun tap(text: String) {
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

    private fun waitForToast(text: String) =
        runCatching { compose.waitUntil(10_000) { ShadowToast.getTextOfLatestToast() == text } }
            .onFailure { throw AssertionError("toast \"$text\" not shown; the latest: ${ShadowToast.getTextOfLatestToast()}") }

    @Test
    fun seekerChoosesAVipPackageAndTheOrderWaitsForWeChat() {
        openSeekerVip()
        // The recommended quarter card is chosen first; the month card is chosen by a tap.
        waitFor("立即开通 ¥45")
        tap("求职会员·月卡")
        waitFor("立即开通 ¥18")
        tap("立即开通 ¥18")
        // The order is made; WeChat isn't installed here, so the code's own notice ends the purchase.
        waitForToast("无法调起微信支付")
        val orders = runBlocking { APIClient.get<Any>("/orders") }.toString()
        assert("求职会员·月卡" in orders && "pending" in orders) { orders }
    }
}
