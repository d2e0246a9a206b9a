/*
 * End-to-end tests that start MainActivity against the local server: the admin console entry, the
 * update dialog, crash reporting and the tenant's about page. Each test first sets agreement,
 * sign-in and server fixtures, then launches the activity through ActivityScenario so that it
 * starts with that state. `stub` sets and reads fixtures through the server's /__stub endpoints,
 * and tearDown removes the version fixture and clears the token and preferences for the next test.
 */
package com.valdano.app.ui.screens.admin

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import app.ui.compose.AppCoroutineScope
import com.valdano.app.MainActivity
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import app.navigation.navigateSafely
import com.valdano.app.loginBySms
import com.valdano.app.loginRecruiterWithCompany
import com.valdano.app.navHostController
import com.valdano.app.util.CrashReporter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The admin console, the update check and crash reports, from the program's start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    /**
     * An empty compose rule, because each test launches the activity itself after its setup.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        // Removes any version fixture a test posted, so the update dialog does not appear in later
        // tests.
        stub("DELETE", "/__stub/app-versions")
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
    }

    /** A call to the stand-in's own desks (not the app's API). */
    private fun stub(method: String, path: String, body: String? = null): String {
        val conn = URL(AppEnv.siteOrigin + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        return conn.inputStream.bufferedReader().use { it.readText() }
    }

    private fun waitFor(text: String) =
        rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Walks the view tree depth-first and collects every WebView, so the console's loaded URL can
     * be read.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anAdminOpensTheConsoleFromMineAndOthersSeeNoEntry() {
        PrivacyPrefs.setAgreed()
        // A recruiter that is not registered as an admin is expected to see no console entry.
        val plain = loginRecruiterWithCompany()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("我的")
            rule.onNode(hasText("我的") and hasClickAction()).performClick()
            waitFor("切换为求职者")
            rule.onNode(hasText("管理后台")).assertDoesNotExist()
        }
        TokenManager.clear()
        val admin = loginRecruiterWithCompany()
        // Registers the second recruiter's phone as an admin on the server before the activity
        // starts.
        stub("POST", "/__stub/admins", """{"phone":"${admin.user!!.phone}"}""")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("我的")
            rule.onNode(hasText("我的") and hasClickAction()).performClick()
            waitFor("管理后台")
            rule.onNode(hasText("管理后台") and hasClickAction()).performScrollTo().performClick()
            // Polls the first WebView's last loaded URL until it is the site's /admin/ page.
            rule.waitUntil(10_000) {
                var loaded: String? = null
                scenario.onActivity { a -> loaded = webViews(a.window.decorView).firstOrNull()?.let { shadowOf(it).lastLoadedUrl } }
                loaded == AppEnv.siteOrigin + "/admin/"
            }
            // back leaves the console (its page has no history)
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitFor("切换为求职者")
        }
        // The two sign-ins must use different phones, or the admin registration would also cover
        // the first case.
        assertTrue(plain.user!!.phone != admin.user!!.phone)
    }

    @Test
    fun anUpdateIsOfferedAndAForcedOneStays() {
        PrivacyPrefs.setAgreed()
        // An update without forceUpdate is expected to be dismissible with the later button.
        stub("POST", "/__stub/app-versions", """{"version":"3.3.0","versionCode":2026120101,"changelog":"修复若干问题"}""")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("发现新版本 3.3.0")
            rule.onNode(hasText("稍后再说")).performClick()
            rule.waitUntil(5_000) { rule.onAllNodes(hasText("发现新版本 3.3.0")).fetchSemanticsNodes().isEmpty() }
        }
        // A forced update is expected to hide the later button.
        stub("POST", "/__stub/app-versions", """{"version":"4.0.0","versionCode":2026120201,"forceUpdate":true}""")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("发现新版本 4.0.0")
            rule.onNode(hasText("稍后再说")).assertDoesNotExist()
            // no download link and no store of this channel: the app says so, and the forced update stays
            rule.onNode(hasText("立即更新")).performClick()
            // Without a download URL, the update button is expected to show this toast and leave
            // the forced notice up.
            assertEquals("无法打开下载地址，请到应用商店更新", ShadowToast.getTextOfLatestToast())
            rule.onNode(hasText("当前版本已停止使用，请更新后继续。")).assertExists()
        }
    }

    @Test
    fun aCrashIsKeptAndSentOnTheNextStart() {
        val marker = "测试崩溃${System.nanoTime()}"
        // Each test makes a new application that installs its handler over the last one's; a device has one.
        CrashReporter.previousHandler = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // before the agreements are accepted nothing is kept; after, the crash waits for the next start
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("$marker-early"))
        // The early crash's message also starts with the marker, so the exact match below shows
        // that it was not kept.
        PrivacyPrefs.setAgreed()
        handler.uncaughtException(Thread.currentThread(), IllegalStateException(marker))
        // Resetting the flag lets this launch run the start-up work again, which is expected to
        // send the stored crash.
        AppCoroutineScope.initialized = false // the start-up work runs once a process, and this is a new start
        ActivityScenario.launch(MainActivity::class.java).use {
            // Polls the server's received errors until the marker appears.
            rule.waitUntil(10_000) { stub("GET", "/__stub/client-errors").contains(marker) }
        }
        val reports = JSONObject(stub("GET", "/__stub/client-errors")).getJSONArray("data")
        // Keeps only reports from this test, by the marker prefix, because the server may hold
        // reports from others.
        val sent = (0 until reports.length()).map { reports.getJSONObject(it) }.filter { it.optString("message").startsWith(marker) }
        assertEquals(listOf(marker), sent.map { it.getString("message") })
        assertEquals("android", sent[0].getString("clientPlatform"))
        assertTrue(sent[0].getString("stack").contains("IllegalStateException"))
    }

    @Test
    fun aboutNamesTheSignedInUsersTenantBrand() {
        PrivacyPrefs.setAgreed()
        loginBySms("seeker") // a new user of the default city, tenant 1
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitFor("职位")
            // Opens settings by route rather than through the UI.
            scenario.onActivity { navigateSafely(navHostController(it), "settings") }
            waitFor("关于我们")
            rule.onNode(hasText("关于我们") and hasClickAction()).performScrollTo().performClick()
            // the tenant's slogan and name, where the built-in ones stand for a user without a brand
            waitFor("好工作，就在身边")
            waitFor("本地招聘用户协议")
        }
    }
}
