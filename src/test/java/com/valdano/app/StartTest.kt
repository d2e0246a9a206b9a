/*
 * Robolectric UI tests of a first launch: the consent dialog, the role choice and a guest's mine
 * page. The rule chain wipes PrivacyPrefs and RolePrefs before and after each test, around the
 * activity rule, so the activity starts as a first run every time.
 */
package com.valdano.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: a first run opens onboarding behind the agreement dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Not annotated as a rule itself; it runs only through the chain, inside the preference reset.
     */
    val rule = createAndroidComposeRule<MainActivity>()

    // The consent and the chosen role outlive a test in static preferences: each test starts and ends without them.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            // The clear runs before base.evaluate launches the activity, so consent stored by an
            // earlier test cannot skip the dialog; commit writes synchronously before the activity
            // reads it, and the finally block clears again even when the test fails.
            override fun evaluate() {
                PrivacyPrefs.getPrefs().edit().clear().commit()
                RolePrefs.clearAll()
                try { base.evaluate() } finally {
                    PrivacyPrefs.getPrefs().edit().clear().commit()
                    RolePrefs.clearAll()
                }
            }
        }
    }.around(rule)

    @Test
    fun firstRunAsksForConsentThenOffersTheRoles() {
        // Waits for the agreement dialog; until consent is given the role button behind it stays
        // disabled.
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("用户协议与隐私政策")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("我要找工作").assertIsNotEnabled()
        rule.onNodeWithText("同意并继续").performClick()
        // Clicking agree must have stored the consent before the onboarding text is checked.
        assertTrue(PrivacyPrefs.isAgreed())
        rule.onNodeWithText("海量好工作").assertIsDisplayed()
        rule.onNodeWithText("我要找工作").assertIsEnabled()
    }

    /** A guest recruiter's mine page shows the recruiter's tools; a tool opens the login page first. */
    @Test
    fun guestsMineToolsAskForLogin() {
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("同意并继续")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("同意并继续").performClick()
        rule.onNodeWithText("我要招人").performClick()
        // Each wait idles first so pending composition and main-looper work run before nodes are
        // fetched.
        rule.waitUntil(20_000) { rule.waitForIdle(); rule.onAllNodes(hasText("我的") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("我的") and hasClickAction()).performClick()
        rule.waitUntil(20_000) { rule.waitForIdle(); rule.onAllNodes(hasText("岗位管理")).fetchSemanticsNodes().isNotEmpty() }
        // The seeker's tool must be absent, which shows the recruiter variant of the page.
        rule.onNodeWithText("在线简历").assertDoesNotExist()
        // performScrollTo brings the tool into view before the click, since it may sit below the
        // visible area.
        rule.onNodeWithText("岗位管理").performScrollTo().performClick()
        val nav = navHostController(rule.activity)
        // The login page is checked by its route on the NavHostController rather than by any text
        // on it.
        rule.waitUntil(10_000) { rule.waitForIdle(); nav.currentDestination?.route == "quick_login" }
    }
}
