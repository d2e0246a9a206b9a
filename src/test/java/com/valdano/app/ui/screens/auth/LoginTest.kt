package com.valdano.app.ui.screens.auth

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import app.navigation.navigateSafely
import com.valdano.app.MainActivity
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** After onboarding's consent: the role chosen on quick login (no one-click SDK here: SMS fallback) and SMS login. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    // The screens' coroutines run on the main thread, as on a device (not on the test's unconfined dispatcher).
    @OptIn(ExperimentalTestApi::class)
    val rule = createAndroidComposeRule<MainActivity>(Dispatchers.Main)

    // The consent outlives a test in PrivacyPrefs' static preferences: each test starts and ends without it.
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                PrivacyPrefs.getPrefs().edit().clear().commit()
                try { base.evaluate() } finally { PrivacyPrefs.getPrefs().edit().clear().commit() }
            }
        }
    }.around(rule)

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** The NavHostController that AppNavigation remembers in the activity's composition. */
    private fun navController(): NavHostController {
        fun composition(view: View): Any? = view.getTag(androidx.compose.ui.R.id.wrapped_composition_tag)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composition(group.getChildAt(it)) } }
        val wrapped = composition(rule.activity.window.decorView)!!
        val original = wrapped.javaClass.getMethod("getOriginal").apply { isAccessible = true }.invoke(wrapped)
        val table = original.javaClass.getDeclaredField("slotTable").apply { isAccessible = true }.get(original) as CompositionData
        fun find(groups: Iterable<CompositionGroup>): NavHostController? = groups.firstNotNullOfOrNull { group ->
            group.data.firstNotNullOfOrNull { it as? NavHostController } ?: find(group.compositionGroups)
        }
        return find(table.compositionGroups)!!
    }

    @Test
    fun recruiterLogsInBySmsAfterQuickLoginFallsBack() {
        waitFor("同意并继续")
        rule.onNodeWithText("同意并继续").performClick()
        val nav = navController()
        // A guest's login entries (the home tabs' prompts, the mine page) open quick login so.
        rule.runOnUiThread { navigateSafely(nav, "quick_login") { launchSingleTop = true } }
        waitFor("欢迎登录")
        rule.onNodeWithText("我要招人").performClick()
        // The quick-login page scrolls on this small screen.
        rule.onNodeWithContentDescription("未同意").performScrollTo().performClick()
        rule.onNodeWithText("本机号码一键登录").performScrollTo().performClick()
        waitFor("手机号登录")
        val phone = "139" + (10_000_000..99_999_999).random()
        rule.onNode(hasSetTextAction()).performTextInput(phone)
        rule.onNodeWithText("获取验证码").performClick()
        waitFor("输入验证码")
        val code = JSONObject(URL(AppEnv.siteOrigin + "/__stub/sms?phone=$phone").readText())
            .getJSONObject("data").getString("code")
        rule.onNode(hasSetTextAction()).performTextInput(code)
        rule.onNodeWithText("登录").performClick()
        rule.onNodeWithText("同意并登录").performClick()
        // resolvePostLoginRoute applies the role chosen on quick login, then opens its home tab; replies from the network wait in the main looper until the test idles it.
        val userStore = ViewModelProvider(rule.activity)[UserStore::class.java]
        rule.waitUntil(10_000) { rule.waitForIdle(); userStore.currentRole.value == UserRole.RECRUITER }
        assertTrue(TokenManager.hasAccessToken())
        rule.waitUntil(10_000) { nav.currentDestination?.route == "talents" }
    }
}
