/*
 * Compose UI tests that start MainActivity under Robolectric for the seeker and recruiter roles:
 * switching tabs, mine-page actions and opening every NavHost route. A rule chain signs in before
 * the activity starts, choosing the role by the test method's name prefix, and tearDown clears the
 * token, the privacy preferences and the role preferences. waitFor, openTab and waitForRoute poll
 * the semantics tree or the current destination for up to 10 seconds.
 */
package com.valdano.app.ui


import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.valdano.app.MainActivity
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.navHostController
import androidx.navigation.NavGraph
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner

/** Each role's bottom-bar tabs open from the program's start, as on a device (the screens' coroutines on the main thread). */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    val rule = createAndroidComposeRule<MainActivity>()

    // The recruiter has agreed and logged in (with a pre-registered company) before the app starts.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                // seekerTabsOpen matches neither prefix, so it starts signed out and passes the
                // agreement screen through the UI.
                if (description.methodName.startsWith("seekerFollows")) {
                    PrivacyPrefs.setAgreed()
                    loginBySms("seeker")
                }
                if (description.methodName.startsWith("recruiter")) {
                    PrivacyPrefs.setAgreed()
                    loginRecruiterWithCompany()
                }
                base.evaluate()
            }
        }
    }.around(rule)

    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll() // static preferences: the seeker's role would outlive its test
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun openTab(tab: String, shows: String) {
        // Matching on the click action targets the tab itself, since the page it opens can show
        // the same text; the wait for isSelected confirms that the switch took place.
        rule.onNode(hasText(tab) and hasClickAction()).performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(tab) and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        waitFor(shows)
    }

    @Test
    fun seekerTabsOpen() {
        waitFor("同意并继续")
        rule.onNodeWithText("同意并继续").performClick()
        // On a fresh start, the agreement is accepted and the seeker role picked, after which the
        // jobs tab is expected to be selected.
        rule.onNodeWithText("我要找工作").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("职位") and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        openTab("消息", "消息")
        openTab("我的", "点击登录")
        openTab("职位", "找工作")
    }

    @Test
    fun recruiterTabsOpen() {
        waitFor("搜职位、技能")
        openTab("职位管理", "职位管理")
        openTab("消息", "消息")
        openTab("我的", "切换为求职者")
        openTab("人才", "搜职位、技能")
    }

    /**
     * Each route of the NavHost opens from the program's start (path arguments 1, query arguments at their
     * defaults) and the page it shows loads without a crash; each failure is listed with its route.
     */
    private fun followEveryRoute(home: String) {
        waitFor(home)
        val nav = navHostController(rule.activity)
        // The home destination's id is recorded so that each route can be popped back to it.
        val homeId = nav.currentDestination!!.id
        // Every named route in the graph except loading and onboarding, sorted so that failures
        // are listed in a fixed order.
        val routes = (nav.graph as NavGraph).mapNotNull { it.route }
            .filter { it != "loading" && it != "onboarding" }.sorted()
        val failures = mutableListOf<String>()
        for (pattern in routes) {
            // Drops the query part and sets each path argument to 1; for example a pattern
            // "a/{id}?tab={tab}" becomes "a/1".
            val route = pattern.substringBefore('?').replace(Regex("\\{[^}]+\\}"), "1")
            try {
                rule.runOnUiThread { nav.navigate(route) }
                // Four idle passes, 150 ms apart, give the page's coroutines time to load or to
                // crash.
                repeat(4) { rule.waitForIdle(); Thread.sleep(150) }
            } catch (e: Throwable) {
                // Failures are collected rather than thrown, so one run reports every failing
                // route.
                failures += "$pattern: $e"
            }
            // Pops back to home, keeping home on the stack, even after a failure, so the next
            // route starts from the same place.
            rule.runOnUiThread { nav.popBackStack(homeId, false) }
            rule.waitForIdle()
        }
        // Comparing the joined list with "" puts every failure and its route in the assertion
        // message.
        assertEquals("", failures.joinToString("\n"))
    }

    private fun waitForRoute(route: String) {
        try {
            // On timeout, the error names the route that was actually reached.
            rule.waitUntil(10_000) { navHostController(rule.activity).currentDestination?.route == route }
        } catch (e: Throwable) {
            throw AssertionError("route " + navHostController(rule.activity).currentDestination?.route, e)
        }
    }

    /**
     * Text of the primary clip's first item, or null when there is no clip.
     */
    private fun clipboardText(): String? =
        (rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

    /** A seeker's mine tools open their pages. */
    @Test
    fun seekerFollowsMineTools() {
        waitFor("找工作")
        openTab("我的", "求职期望")
        rule.onNode(hasText("求职期望") and hasClickAction()).performClick()
        waitForRoute("expected_positions")
        rule.runOnUiThread { navHostController(rule.activity).popBackStack() }
        rule.onNode(hasText("附件简历") and hasClickAction()).performClick()
        waitForRoute("resume_attachments")
    }

    /**
     * The recruiter's mine page: a tool and the company entry open their pages; the consultant line copies its number; the
     * site phone's dialog copies the number or dials it.
     */
    @Test
    fun recruiterMinePageActions() {
        waitFor("搜职位、技能")
        openTab("我的", "订单管理")
        // The entry may lie below the visible area, so it is scrolled into view before the click.
        rule.onNode(hasText("订单管理") and hasClickAction()).performScrollTo().performClick()
        waitForRoute("order_list")
        rule.runOnUiThread { navHostController(rule.activity).popBackStack() }

        // a recruiter with no company account to switch to is led to claim one
        rule.onNode(hasText("认领企业") and hasClickAction()).performScrollTo().performClick()
        waitForRoute("claim_company")
        rule.runOnUiThread { navHostController(rule.activity).popBackStack() }

        rule.onNode(hasText("联系顾问") and hasClickAction()).performScrollTo().performClick()
        waitFor("(点击复制)")
        rule.onNode(hasText("400-000-0000") and hasClickAction()).performClick()
        // waitForIdle inside the condition lets the copy action post its toast before the toast
        // text is read.
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "已复制" }
        assertEquals("400-000-0000", clipboardText())
        rule.onNodeWithText("我知道了").performClick()

        val link = hasText("客服电话：400-000-0000") and hasClickAction()
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(link)
        rule.onNode(link).performClick()
        waitFor("拨打客服电话 400-000-0000？")
        (rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).clearPrimaryClip()
        // The clipboard was cleared just before this, so the assertion below can only pass if this
        // dialog's copy stored the number.
        rule.onNodeWithText("复制").performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "电话已复制" }
        assertEquals("400-000-0000", clipboardText())
        // Reopens the dialog and chooses dial, which is expected to start an ACTION_DIAL intent
        // that the shadow application records.
        rule.onNode(link).performClick()
        rule.onNodeWithText("拨打").performClick()
        rule.waitForIdle()
        val dial = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-000-0000", dial.data.toString())
    }

    @Test
    fun seekerFollowsEveryRoute() = followEveryRoute("找工作")

    @Test
    fun recruiterFollowsEveryRoute() = followEveryRoute("搜职位、技能")
}
