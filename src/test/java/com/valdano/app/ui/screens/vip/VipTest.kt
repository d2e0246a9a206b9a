package com.valdano.app.ui.screens.vip

import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.deeplink.PendingDeepLink
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.Order
import com.valdano.app.data.model.VipPackage
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * A recruiter with a posted job (and no e-coins, as every company starts) goes from the mine tab to the prop
 * mall, a boost order, the VIP packages and the orders; payment is the stand-in's, which leaves orders unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class VipTest {
    private val title = "道具岗位${System.nanoTime()}"
    private var order: Order? = null
    private val compose = createAndroidComposeRule<MainActivity>()

    // The recruiter's tests start with a company and a posted job; the seeker's with a plain seeker.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                PrivacyPrefs.setAgreed()
                if (description.methodName.startsWith("seeker")) {
                    loginBySms("seeker")
                } else {
                    loginRecruiterWithCompany()
                    val job = runBlocking { APIClient.post<Job>("/jobs", mapOf("title" to title, "description" to "测试")) }
                    // The day's free refresh is spent first, so the next one costs e-coins.
                    if (description.methodName.startsWith("refresh")) runBlocking { APIClient.putEmpty("/jobs/${job.id}/refresh") }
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

    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Scrolls the page's list until [text] is in it. */
    private fun scrollTo(text: String) = compose.waitUntil(10_000) {
        runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText(text, substring = true)) }.isSuccess
    }

    /** The first clickable [text], scrolled into view when it lies in a scrolling page (not in a dialog). */
    private fun button(text: String): SemanticsNodeInteraction =
        compose.onAllNodes(hasText(text) and hasClickAction()).onFirst().also { runCatching { it.performScrollTo() } }

    private fun openFromMine(entry: String) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor(entry)
        compose.onNode(hasText(entry) and hasClickAction()).performScrollTo().performClick()
    }

    @Test
    fun propMallRefreshesFreeThenAsksForCoinsAndOpensThePaywall() {
        openFromMine("道具商城")
        waitFor(title)
        waitFor("今日还可免费刷新 1 次")
        compose.waitForIdle()
        button("刷新").performClick()
        // The free refresh is used up: the next one costs e-coins, which the company doesn't have.
        waitFor("今日免费次数已用完，5 币/次")
        assertEquals("刷新成功，今日还可免费刷新0次", ShadowToast.getTextOfLatestToast())
        compose.waitForIdle()
        button("刷新").performClick()
        waitFor("本次刷新将扣除 5 招聘币")
        button("确认刷新").performClick()
        waitFor("招聘币余额不足")
        waitFor("当前余额：0 招聘币")
        // A package can't be bought online while payment is off: the notice says so, and 知道了 closes it alone.
        waitFor("¥")
        button("立即开通").performClick()
        waitFor("在线支付暂未开放，请联系客服开通或充值")
        button("知道了").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("在线支付暂未开放", substring = true)).fetchSemanticsNodes().isEmpty() }
        // The paywall's button is tapped by its action (a click in the sheet's own window isn't always delivered here).
        button("充值招聘币").performSemanticsAction(SemanticsActions.OnClick)
        // The paywall gives way to the recharge sheet; the user picks another tier than the second, chosen first.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("¥50", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        button("¥100").performClick()
        button("立即充值").performClick()
        // Online payment being off, the flow hands over the consultant's number, which 拨打电话 copies.
        waitFor("请联系客服充值：400-000-0000")
        button("拨打电话").performClick()
        val clip = compose.activity.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip
        assertEquals("4000000000", clip?.getItemAt(0)?.text.toString())
        // Asked again, 知道了 only closes the number's dialog.
        button("立即充值").performClick()
        waitFor("请联系客服充值：400-000-0000")
        button("知道了").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("请联系客服充值", substring = true)).fetchSemanticsNodes().isEmpty() }
        button("取消").performClick()
        // The mine tab: the month's bill and no top yet.
        button("我的道具 ›").performClick()
        waitFor("月道具账单")
        waitFor("还没有置顶过职位")
    }

    @Test
    fun boostOrderPricesTheChosenDaysAndTypeAndSaysOnlinePayIsOff() {
        openFromMine("道具商城")
        waitFor(title)
        compose.onAllNodes(hasText("置顶") and hasClickAction())[1].performScrollTo().performClick()
        waitFor("置顶几天")
        waitFor(title)
        button("7 天").performClick()
        waitFor("置顶 7 天 · 170 币")
        button("精选置顶 按天数档位计价").performClick()
        waitFor("精选置顶 7 天 · 340 币")
        // The balance covers nothing, so the rest would be paid online, which is off.
        waitFor("在线支付暂不可用，请稍后再试")
    }

    @Test
    fun autoRefreshWithoutAMembershipLeadsToThePackages() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("职位管理")
        button("职位管理").performClick()
        waitFor(title)
        button("自动刷新").performClick()
        waitFor("自动刷新需开通会员套餐")
        button("去开通").performClick()
        waitFor("高级会员·月卡")
    }

    @Test
    fun refreshWithoutCoinsOffersTheRecharge() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("职位管理")
        button("职位管理").performClick()
        waitFor(title)
        // Past the free refresh the charge is refused (the company has no e-coins): the dialog offers the recharge.
        button("刷新").performClick()
        waitFor("招聘币余额不足，充值后可继续刷新。")
        button("立即充值").performClick()
        waitFor("高级会员·月卡")
    }

    @Test
    fun upgradeAsksTheConsultantToCall() {
        openFromMine("去升级")
        waitFor("已安排专属客服尽快和您联系")
        waitFor("400-000-0000")
        button("我知道了").performClick()
    }

    private fun openPackage(name: String) {
        openFromMine("道具商城")
        waitFor(title)
        button("我的道具 ›").performClick()
        waitFor("开通招聘卡")
        compose.onAllNodes(hasText("开通招聘卡", substring = true) and hasClickAction()).onFirst().performScrollTo().performClick()
        waitFor(name)
        button(name).performClick()
        button("立即开通").performClick()
    }

    @Test
    fun anUnverifiedCompanyIsSentToVerifyOrToTheConsultant() {
        openPackage("高级会员·月卡")
        // The company has no verified licence: no order, but a choice between verifying and the consultant.
        waitFor("企业认证后可开通「高级会员·月卡」")
        button("联系顾问开通").performClick()
        // The consultant's number is fetched first, then the dialer opens.
        val app = shadowOf(compose.activity.application)
        compose.waitUntil(20_000) { compose.waitForIdle(); app.peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_DIAL, app.nextStartedActivity.action)
    }

    @Test
    fun aVerifiedCompanyGetsTheConsultantsNumberWhileOnlinePayIsOff() {
        runBlocking { APIClient.post<Any>("/companies/mine/verify", mapOf("licenseUrl" to "https://example.invalid/l.png")) }
        openPackage("基础会员·月卡")
        waitFor("开通「基础会员·月卡」请联系招聘顾问：400-000-0000")
        button("复制号码").performClick()
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)!!
        compose.waitUntil(10_000) { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "400-000-0000" }
    }

    @Test
    fun benefitRecordsShowEachTabsLedger() {
        openFromMine("道具商城")
        waitFor("今日还可免费刷新 1 次")
        compose.waitForIdle()
        button("刷新").performClick()
        waitFor("今日免费次数已用完")
        button("我的道具 ›").performClick()
        waitFor("查看明细 ›")
        button("查看明细 ›").performClick()
        waitFor("权益与消耗")
        // The company's tabs: the account ledger is a sub-account's alone.
        scrollTo("招聘币消耗")
        assertTrue(compose.onAllNodes(hasText("账户招聘币")).fetchSemanticsNodes().isEmpty())
        // No e-coin was spent: that tab is empty; the refresh tab holds the free refresh.
        scrollTo("本企业产生相关变动后会显示在这里")
        button("职位刷新").performClick()
        scrollTo("免费剩余 0")
    }

    @Test
    fun aPendingOrderIsCancelledFromItsDetail() {
        order = runBlocking { APIClient.post<Order>("/orders", mapOf("packageId" to 1)) }
        openFromMine("订单管理")
        waitFor("基础会员·月卡")
        // The order's time reads as on the pay page, in the list and the detail.
        val time = order!!.createdAt!!.take(16).replace('T', ' ')
        waitFor(time)
        button("基础会员·月卡").performClick()
        waitFor("订单详情")
        waitFor(time)
        // The package summary reads its counts as 会员套餐 does: maxJobCount 0 is no limit, 20 downloads read 20.
        waitFor("可发布职位 不限")
        waitFor("简历下载 20")
        waitFor("在线支付暂不可用")
        button("取消订单").performClick()
        waitFor("确定取消这个订单吗？")
        // The dialog's confirm button is the last "取消订单".
        compose.onAllNodes(hasText("取消订单") and hasClickAction()).onLast().performClick()
        waitFor("已取消")
        assertEquals("cancelled", runBlocking { APIClient.get<Order>("/orders/${order!!.id}") }.status)
    }

    @Test
    fun anOrderIsCancelledFromTheListAndTheOtherStaysPending() {
        val kept = runBlocking { APIClient.post<Order>("/orders", mapOf("packageId" to 1)) }
        val cancelled = runBlocking { APIClient.post<Order>("/orders", mapOf("packageId" to 3)) }
        openFromMine("订单管理")
        waitFor("高级会员·月卡")
        // The newest order comes first.
        button("取消订单").performClick()
        // The 已取消 filter tab stands there from the start; the page's message (and the card) add another.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("已取消")).fetchSemanticsNodes().size > 1 }
        assertEquals("cancelled", runBlocking { APIClient.get<Order>("/orders/${cancelled.id}") }.status)
        assertEquals("pending", runBlocking { APIClient.get<Order>("/orders/${kept.id}") }.status)
    }

    @Test
    fun packageLinesShowNoLimitForZeroAndHugeCountsAndADashForNoGift() {
        val pkg = VipPackage(1, "月卡", 199.5, maxJobCount = 0, maxResumeDownload = 99999, dailyFreeRefreshCount = 3, ecoinGift = 0, fairTicket = 2, hasAnalytics = true)
        val lines = (0..9).map { VipPackageFieldFormatter(it)(pkg) }
        assertEquals(listOf("¥199.5", "月卡", "不限", "不限", "3次/天", "0次/天", "-", "2张", true, true), lines)
        assertEquals("50", VipPackageFieldFormatter(2)(pkg.copy(maxJobCount = 50)))
        assertEquals("会员套餐", VipPackageFieldFormatter(1)(pkg.copy(name = " ")))
    }

    @Test
    fun seekerOpensTheDataReportFromALinkAndALockedReportKeepsItsWeek() {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("职位") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        // A link that reaches the running app: MainActivity.onNewIntent hands its data to PendingDeepLink.
        compose.runOnUiThread { PendingDeepLink.uri = Uri.parse("valdano-hs://seeker-data-report") }
        waitFor("求职数据报告")
        waitFor("开通 VIP 查看完整报告")
        // Without seeker VIP only the 7-day report is open.
        button("近30天").performClick()
        compose.waitUntil(30_000) { compose.waitForIdle(); ShadowToast.getTextOfLatestToast() == "开通 VIP 后可查看更长周期的数据" }
        button("近7天").performClick()
        waitFor("开通 VIP 查看完整报告")
    }
}
