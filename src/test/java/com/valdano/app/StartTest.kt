package com.valdano.app

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.valdano.app.data.store.PrivacyPrefs
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start: a first run opens onboarding behind the agreement dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstRunAsksForConsentThenOffersTheRoles() {
        rule.waitUntil(10_000) { rule.onAllNodes(androidx.compose.ui.test.hasText("用户协议与隐私政策")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("我要找工作").assertIsNotEnabled()
        rule.onNodeWithText("同意并继续").performClick()
        assertTrue(PrivacyPrefs.isAgreed())
        rule.onNodeWithText("海量好工作").assertIsDisplayed()
        rule.onNodeWithText("我要找工作").assertIsEnabled()
    }
}
