/*
 * Robolectric tests that drive MainActivity through the consent, login, role switch, account-link
 * and logout flows against the server at AppEnv.siteOrigin. An outer rule runs before the Compose
 * rule launches the activity. It clears the stored consent, then seeds server and local state
 * chosen by the test method's name prefix, and clears tokens, roles and static flags afterwards.
 * The seeding writes companyName, personalName and phone for the tests to read. The tests then tap
 * the UI through helpers that idle the main looper while they poll for text, toasts, routes or
 * store values.
 */
package com.valdano.app.ui.screens.auth

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import app.navigation.navigateSafely
import com.valdano.app.MainActivity
import com.valdano.app.navHostController
import com.valdano.app.loginBySms
import com.valdano.app.stubSmsCode
import com.valdano.app.loginRecruiterWithCompany
import org.robolectric.shadows.ShadowToast
import androidx.compose.ui.test.hasClickAction
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.store.RolePrefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.model.UserRole
import com.valdano.app.ui.auth.AuthProtocolActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.UserStore
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.assertIsNotEnabled
import com.valdano.app.data.repo.ConversationRepository
import com.valdano.app.data.socket.SocketManager
import com.valdano.app.data.store.SearchHistoryStore
import kotlinx.coroutines.flow.first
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
    val chain: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            // This runs before base.evaluate() starts the Compose rule, so everything seeded here
            // is already in place when MainActivity launches.
            override fun evaluate() {
                // Clearing at the start as well as in the finally block means consent left by an
                // aborted earlier run does not reach this test.
                PrivacyPrefs.getPrefs().edit().clear().commit()
                // These seekers agreed and logged in before; then the site published new agreements.
                if (description.methodName.startsWith("updatedAgreements")) {
                    PrivacyPrefs.setAgreed()
                    loginBySms("seeker")
                    runBlocking { APIClient.get<Map<String, Any?>>("/legal/consent-status") }
                    // System.nanoTime() makes the version differ on every run, so it never matches
                    // a version this seeker already agreed to.
                    val version = "2027-" + System.nanoTime()
                    val body = JSONObject(mapOf("userAgreementVersion" to version, "privacyPolicyVersion" to version))
                        .put("summary", org.json.JSONArray(listOf("新增账号注销条款")))
                    // stubPost throws if the reply is not 200, which fails the test before its
                    // body runs.
                    stubPost("/__stub/legal/publish", body)
                }
                if (description.methodName.startsWith("recruiterSwitches")) {
                    PrivacyPrefs.setAgreed()
                    loginRecruiterWithCompany()
                }
                // A seeker who set a login password and has logged out since.
                if (description.methodName.startsWith("forgotten") || description.methodName.startsWith("password")) {
                    PrivacyPrefs.setAgreed()
                    // The phone is kept in the field for the password and SMS steps. The !! calls
                    // throw if the login reply has no user or phone.
                    phone = loginBySms("seeker").user!!.phone!!
                    // The password is set with the session loginBySms just opened.
                    // TokenManager.clear() then makes the app start as a guest who has to log in
                    // with the password.
                    runBlocking { APIClient.put("/users/password", mapOf("newPassword" to "abc12345")) }
                    TokenManager.clear()
                }
                // A seeker with a conversation, a registered push device and search history.
                if (description.methodName.startsWith("wechat") || description.methodName.startsWith("seekerLogsOut")) {
                    PrivacyPrefs.setAgreed()
                    // The recruiter logs in first because its id is the conversation's target. The
                    // seeker logs in second, so the seeker's session is the one active for the
                    // requests below.
                    val hr = loginBySms("hr").user!!
                    phone = loginBySms("seeker").user!!.phone!!
                    runBlocking {
                        APIClient.post<Map<String, Any?>>("/im/conversations", mapOf("targetUserId" to hr.id, "initiatorRole" to "seeker"))
                        // The registrationId is built from the phone, and
                        // seekerLogsOutAndLocalDataIsCleared looks up the device token by that
                        // same phone.
                        APIClient.post2("/device-push/register", mapOf("registrationId" to "reg-$phone", "provider" to "jpush", "platform" to "android"))
                    }
                    // Local search history is seeded so the logout test can check that it is
                    // emptied.
                    SearchHistoryStore.saveHistory(listOf("店长"))
                    // The role whose conversations were last loaded is kept for the process; this start is a new one.
                    Class.forName("app.navigation.RoleCache").getDeclaredField("lastIsHrRole").apply { isAccessible = true }.set(null, null)
                }
                // This recruiter's claim of another recruiter's company was approved.
                if (description.methodName.startsWith("claimedCompany") || description.methodName.startsWith("revokedLink") || description.methodName.startsWith("companyAccount")) {
                    PrivacyPrefs.setAgreed()
                    loginRecruiterWithCompany()
                    // This is the company of the recruiter just created. The next loginBySms("hr")
                    // creates a second recruiter, whose nickname becomes personalName and whose
                    // session files the claim.
                    val company = runBlocking { APIClient.get<Map<String, Any?>>("/companies/mine") }
                    companyName = company["name"] as String
                    personalName = loginBySms("hr").user!!.nickname!!
                    val link = runBlocking {
                        // JSON numbers are read as Number and converted with toInt(), which works
                        // whatever numeric type the parser produced.
                        APIClient.post<Map<String, Any?>>("/account-links", mapOf("companyId" to (company["id"] as Number).toInt(), "businessLicense" to "/uploads/license.png"))
                    }
                    // The claim is approved through the server's review endpoint, so the account
                    // link exists before the app starts.
                    stubPost("/__stub/account-links/${(link["id"] as Number).toInt()}/review", JSONObject(mapOf("approve" to true)))
                }
                // ... it signed in to that company account (and the platform revoked the claim).
                if (description.methodName.startsWith("revokedLink") || description.methodName.startsWith("companyAccount")) {
                    // first() throws if this recruiter has no links. Here it takes the link
                    // approved just above.
                    val link = runBlocking { APIClient.get<List<Map<String, Any?>>>("/account-links/mine") }.first()
                    // Switching to the link's account returns a new session, and saving its tokens
                    // makes the app start signed in as the company account.
                    val session = runBlocking { APIClient.post<LoginResponse>("/accounts/switch", mapOf("accountId" to (link["accountId"] as Number).toInt())) }
                    TokenManager.saveTokens(session.accessToken, session.refreshToken)
                    // The claim is revoked only after switching, so the saved company session is
                    // no longer backed by a link when the app makes its first request.
                    if (description.methodName.startsWith("revokedLink")) stubPost("/__stub/account-links/${(link["id"] as Number).toInt()}/revoke", JSONObject())
                }
                // The finally block makes the cleanup run even when the test fails.
                try { base.evaluate() } finally {
                    PrivacyPrefs.getPrefs().edit().clear().commit()
                    TokenManager.clear()
                    RolePrefs.clearAll()
                    // A prompt still held by AccountLinkGate is passed to confirm, so it is not
                    // left pending into the next test in the same JVM.
                    com.valdano.app.data.account.AccountLinkGate.prompt.value?.let { com.valdano.app.data.account.AccountLinkGate.confirm(it) }
                    // Its last check is kept for ten minutes in this JVM, and a check cut off with this
                    // test's activity would stay "in flight" and skip the next test's check.
                    com.valdano.app.data.legal.LegalReconsentCenter.reset()
                    // The private static flag is reset through reflection, because reset() is
                    // called separately and this field is set here on its own.
                    com.valdano.app.data.legal.LegalReconsentCenter::class.java.getDeclaredField("checking")
                        .apply { isAccessible = true }.setBoolean(null, false)
                }
            }
        }
    }.around(rule)

    /**
     * The chain writes these three fields before each test. JUnit makes a new instance per test,
     * so each starts from the empty string.
     */
    private var companyName = ""
    private var personalName = ""
    private var phone = ""

    /** A call to the stand-in's own desks (the site's publishing, the platform's review). */
    private fun stubPost(path: String, body: JSONObject) =
        (URL(AppEnv.siteOrigin + path).openConnection() as java.net.HttpURLConnection).run {
            // The POST carries a JSON body, and setRequestProperty must come before outputStream
            // opens the connection.
            requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write(body.toString().toByteArray()) }
            // The failure message names the path and status, for example "/__stub/legal/publish:
            // 500".
            check(responseCode == 200) { "$path: $responseCode" }
        }

    // Replies from the network wait in the main looper until the test idles it.
    private fun waitFor(text: String) =
        rule.waitUntil(20_000) { rule.waitForIdle(); rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun recruiterLogsInBySmsAfterQuickLoginFallsBack() {
        // The chain cleared consent, so every fresh start shows the onboarding dialog first.
        waitFor("同意并继续")
        rule.onNodeWithText("同意并继续").performClick()
        val nav = navHostController(rule.activity)
        // A guest's login entries (the home tabs' prompts, the mine page) open quick login so.
        rule.runOnUiThread { navigateSafely(nav, "quick_login") { launchSingleTop = true } }
        waitFor("欢迎登录")
        // The role is picked before logging in, and resolvePostLoginRoute applies it afterwards.
        rule.onNodeWithText("我要招人").performClick()
        // The quick-login page scrolls on this small screen.
        rule.onNodeWithContentDescription("未同意").performScrollTo().performClick()
        rule.onNodeWithText("本机号码一键登录").performScrollTo().performClick()
        waitFor("手机号登录")
        // An eight-digit random suffix gives an eleven-digit number, for example 139 + 12345678 =
        // 13912345678. This makes each run likely a new user.
        val phone = "139" + (10_000_000..99_999_999).random()
        // onNode requires exactly one match, so this relies on the SMS page having a single text
        // field.
        rule.onNode(hasSetTextAction()).performTextInput(phone)
        rule.onNodeWithText("获取验证码").performClick()
        waitFor("输入验证码")
        // The code the server sent is read back from its /__stub/sms endpoint, under data.code.
        val code = JSONObject(URL(AppEnv.siteOrigin + "/__stub/sms?phone=$phone").readText())
            .getJSONObject("data").getString("code")
        rule.onNode(hasSetTextAction()).performTextInput(code)
        rule.onNodeWithText("登录").performClick()
        // A second consent confirmation follows the login tap before the session is finished.
        rule.onNodeWithText("同意并登录").performClick()
        // resolvePostLoginRoute applies the role chosen on quick login, then opens its home tab; replies from the network wait in the main looper until the test idles it.
        val userStore = ViewModelProvider(rule.activity)[UserStore::class.java]
        rule.waitUntil(10_000) { rule.waitForIdle(); userStore.currentRole.value == UserRole.RECRUITER }
        assertTrue(TokenManager.hasAccessToken())
        // The recruiter's home tab has the route "talents".
        rule.waitUntil(10_000) { nav.currentDestination?.route == "talents" }
    }

    @Test
    fun updatedAgreementsBlockUntilAccepted() {
        // The chain's updatedAgreements seeding has published versions this seeker has not
        // accepted, so the dialog appears at start.
        waitFor("用户协议与隐私政策更新")
        // The summary entry published in the seeding is shown with a "· " prefix.
        rule.onNodeWithText("· 新增账号注销条款").assertExists()
        rule.onNodeWithText("同意并继续").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("用户协议与隐私政策更新")).fetchSemanticsNodes().isEmpty() }
        // The server is asked directly, so the test checks that acceptance reached it and not only
        // the local state.
        val status = runBlocking { APIClient.get<Map<String, Any?>>("/legal/consent-status") }
        assertEquals(true, status["agreed"])
        assertTrue(TokenManager.hasAccessToken())
    }

    @Test
    fun updatedAgreementsDeclinedLogOut() {
        waitFor("用户协议与隐私政策更新")
        rule.onNodeWithText("暂不同意").performClick()
        // Declining logs out, which is seen as the access token disappearing.
        rule.waitUntil(10_000) { rule.waitForIdle(); !TokenManager.hasAccessToken() }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("用户协议与隐私政策更新")).fetchSemanticsNodes().isEmpty() }
        assertFalse(ViewModelProvider(rule.activity)[UserStore::class.java].isLoggedIn.value)
    }

    @Test
    fun quickLoginOpensQualifications() {
        waitFor("同意并继续")
        rule.onNodeWithText("同意并继续").performClick()
        val nav = navHostController(rule.activity)
        rule.runOnUiThread { navigateSafely(nav, "quick_login") { launchSingleTop = true } }
        // A guest on quick login can open the qualifications page without having logged in.
        waitFor("资质信息")
        rule.onNodeWithText("资质信息").performClick()
        waitFor("资质证照")
        waitFor("本地招聘服务（替身后端）")
        rule.onNodeWithText("运营主体").assertExists()
    }

    /** The agreement's text as the page's web view was given it. */
    private fun agreementHtml(activity: android.app.Activity): String {
        // This is a depth-first search of the view tree that returns the first WebView found, or
        // null.
        fun find(v: android.view.View): android.webkit.WebView? = v as? android.webkit.WebView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call. An empty string
        // comes back when there is no WebView or nothing was loaded.
        return find(activity.window.decorView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }.orEmpty()
    }

    /** First run: the user agreement read from the consent dialog (AuthProtocolActivity), the seeker role picked, the privacy policy read from quick login. */
    @Test
    fun firstRunReadsTheAgreementsAndPicksSeeker() {
        waitFor("同意并继续")
        rule.onNodeWithText("《用户协议》").performClick()
        // Robolectric only records the started intent. The activity is built from it by hand on
        // the next lines.
        val started = shadowOf(rule.activity).nextStartedActivity
        assertEquals(AuthProtocolActivity::class.java.name, started.component?.className)
        // setup() takes the activity through create, start and resume so it loads its text.
        val protocol = Robolectric.buildActivity(AuthProtocolActivity::class.java, started).setup()
        try {
            rule.waitUntil(20_000) { rule.waitForIdle(); agreementHtml(protocol.get()).contains("本服务为求职者与招聘者提供职位发布") }
        } finally {
            // The activity is torn down even if the wait times out.
            protocol.pause().stop().destroy()
        }
        rule.onNodeWithText("同意并继续").performClick()
        rule.onNodeWithText("我要找工作").performClick()
        val userStore = ViewModelProvider(rule.activity)[UserStore::class.java]
        rule.waitUntil(10_000) { rule.waitForIdle(); userStore.currentRole.value == UserRole.SEEKER }
        waitFor("我的")
        // The click action picks out the tab, since "我的" may also appear as plain text.
        rule.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("点击登录")
        rule.onNodeWithText("点击登录").performClick()
        val nav = navHostController(rule.activity)
        rule.waitUntil(10_000) { rule.waitForIdle(); nav.currentDestination?.route == "quick_login" }
        rule.onNodeWithText("《隐私政策》").performScrollTo().performClick()
        rule.waitUntil(20_000) { rule.waitForIdle(); agreementHtml(rule.activity).contains("仅在提供服务所必需的范围内收集手机号") }
        // The route is compared by prefix, so any arguments appended to "agreement" do not matter.
        assertTrue(nav.currentDestination?.route.orEmpty().startsWith("agreement"))
    }

    /** A company account whose claim the platform revoked: its next request logs out and the prompt gives the reason. */
    @Test
    fun revokedLinkLogsOutWithItsPrompt() {
        // The revoked company session's first request shows this prompt and drops the tokens
        // without any tap.
        waitFor("企业权限已取消")
        rule.onNodeWithText("您对「$companyName」的管理权限已被取消，请重新登录").assertExists()
        assertFalse(TokenManager.hasAccessToken())
        rule.onNodeWithText("重新登录").performClick()
        val nav = navHostController(rule.activity)
        rule.waitUntil(10_000) { rule.waitForIdle(); nav.currentDestination?.route == "quick_login" }
        // Tapping "重新登录" dismisses the prompt as well as opening quick login.
        rule.onNodeWithText("企业权限已取消").assertDoesNotExist()
    }

    /** A company account can't act as a seeker: the prompt opens the switcher, and the personal account then switches. */
    @Test
    fun companyAccountSwitchesBackBeforeSeeking() {
        waitFor("我的")
        rule.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("切换为求职者")
        rule.onNodeWithText("切换为求职者").performScrollTo().performClick()
        waitFor("无法切换为求职者")
        val userStore = ViewModelProvider(rule.activity)[UserStore::class.java]
        // The refused switch leaves the role unchanged.
        assertEquals(UserRole.RECRUITER, userStore.currentRole.value)
        rule.onNodeWithText("切换账号").performClick()
        waitFor(personalName)
        rule.onNodeWithText(personalName).performClick()
        // The switch to the personal account is confirmed by toast, and that account lands on the
        // recruiter home.
        waitForToast("已切换到$personalName")
        val nav = navHostController(rule.activity)
        rule.waitUntil(10_000) { nav.currentDestination?.route == "talents" }
        rule.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("切换为求职者")
        rule.onNodeWithText("切换为求职者").performScrollTo().performClick()
        rule.waitUntil(20_000) { rule.waitForIdle(); userStore.currentRole.value == UserRole.SEEKER }
        waitForToast("已切到求职模式")
    }

    @Test
    fun claimedCompanyAccountIsSwitchedTo() {
        waitFor("我的")
        // The mine page reads the site settings (account links are open on this site).
        rule.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("切换为求职者")
        val nav = navHostController(rule.activity)
        rule.runOnUiThread { navigateSafely(nav, "claim_company") }
        waitFor("搜索要认领的企业")
        rule.onNodeWithText("搜索").performClick()
        // An empty search is refused with a toast and sends no request.
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "请输入企业名称" }
        // Only the name's last eight characters are typed. For a twelve-character name that is
        // characters 5 to 12, which the search still matches.
        rule.onNode(hasSetTextAction()).performTextInput(companyName.takeLast(8))
        rule.onNodeWithText("搜索").performClick()
        // The name stands in "我的认领" too; the search result comes first.
        rule.waitUntil(20_000) { rule.waitForIdle(); rule.onAllNodes(hasText(companyName)).fetchSemanticsNodes().size >= 2 }
        rule.onAllNodes(hasText(companyName))[0].performScrollTo().performClick()
        waitFor("提交认领")
        rule.onNodeWithText("提交认领").performScrollTo().performClick()
        // Submitting without a licence is refused, while the claim approved in the seeding is
        // listed as "已通过".
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "请上传营业执照" }
        rule.onNodeWithText("已通过").performScrollTo().assertExists()

        // The token is kept so the switch can be shown to have replaced it.
        val before = TokenManager.accessToken
        rule.runOnUiThread { navigateSafely(nav, "switch_company") }
        waitFor("切换企业")
        waitFor(companyName)
        rule.onNodeWithText(companyName).performClick()
        rule.waitUntil(20_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == "已切换到$companyName" }
        assertTrue(TokenManager.accessToken != before)
        rule.waitUntil(10_000) { nav.currentDestination?.route == "talents" }
        // After the switch, the profile the server returns belongs to the company account, whose
        // nickname is the company name.
        val me = runBlocking { APIClient.get<Map<String, Any?>>("/users/profile") }
        assertEquals(companyName, me["nickname"])
    }

    /**
     * Only the most recent toast is compared, so the wait ends as soon as that toast shows the
     * text.
     */
    private fun waitForToast(text: String) =
        rule.waitUntil(20_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == text }

    /** The mine page's 设置, at the end of its list. */
    private fun openSettings() {
        val settings = hasText("设置") and hasClickAction()
        // runCatching turns the scroll's failure into another poll while the list or its "设置"
        // entry has not loaded yet.
        rule.waitUntil(20_000) { runCatching { rule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(settings) }.isSuccess }
        rule.onNode(settings).performClick()
    }

    @Test
    fun recruiterSwitchesToSeekerThenLogsOut() {
        waitFor("我的")
        rule.onNode(hasText("我的") and hasClickAction()).performClick()
        // Settings open from the mine page, for the recruiter as for the seeker.
        openSettings()
        waitFor("账号与安全")
        // Popping the settings page returns to the mine page for the role switch.
        rule.runOnUiThread { navHostController(rule.activity).popBackStack() }
        waitFor("切换为求职者")
        rule.onNodeWithText("切换为求职者").performScrollTo().performClick()
        val userStore = ViewModelProvider(rule.activity)[UserStore::class.java]
        rule.waitUntil(20_000) { rule.waitForIdle(); userStore.currentRole.value == UserRole.SEEKER }
        waitForToast("已切到求职模式")

        val nav = navHostController(rule.activity)
        openSettings()
        waitFor("账号与安全")
        rule.onNodeWithText("账号与安全").performClick()
        waitFor("退出登录")
        rule.onNodeWithText("退出登录").performScrollTo().performClick()
        waitFor("确定退出当前账号吗？")
        rule.onNodeWithText("退出").performClick()
        // Both the token and UserStore's logged-in flag must be cleared before logout counts as
        // done.
        rule.waitUntil(20_000) { rule.waitForIdle(); !TokenManager.hasAccessToken() && !userStore.isLoggedIn.value }
        rule.waitUntil(10_000) { nav.currentDestination?.route == "quick_login" }
    }

    @Test
    fun forgottenPasswordIsResetThenLogsIn() {
        waitFor("我的")
        val nav = navHostController(rule.activity)
        // The password login page is opened directly by its route.
        rule.runOnUiThread { navigateSafely(nav, "login") }
        waitFor("密码登录")
        rule.onNodeWithText("密码登录").performClick()
        // The fields are found by their hint text, which only an empty field shows.
        rule.onNode(hasSetTextAction() and hasText("请输入手机号")).performTextInput(phone)
        rule.onNode(hasSetTextAction() and hasText("请输入登录密码")).performTextInput("wrong1234")
        // On this small screen the page scrolls under the qualifications link.
        rule.onNodeWithText("登录").performScrollTo().performClick()
        // The first attempt has the agreement unticked, so no request is made.
        waitForToast("请先同意用户协议和隐私政策")
        rule.onNodeWithText("我已阅读并同意").performScrollTo().performClick()
        rule.onNodeWithText("登录").performScrollTo().performClick()
        // The wrong password reaches the server and is rejected, and no session is saved.
        waitForToast("手机号或密码错误")
        assertFalse(TokenManager.hasAccessToken())

        rule.onNodeWithText("忘记密码？").performScrollTo().performClick()
        waitFor("找回密码")
        val sheetPhone = rule.onAllNodes(hasSetTextAction() and hasText("请输入手机号"))
        // The phone is typed only when the sheet shows an empty phone field with its hint.
        if (sheetPhone.fetchSemanticsNodes().isNotEmpty()) sheetPhone[0].performTextInput(phone)
        // The sheet is taller than this small screen: its controls are tapped through their click action.
        rule.onNodeWithText("获取验证码").performSemanticsAction(SemanticsActions.OnClick)
        // Once sent, the button counts down.
        rule.waitUntil(20_000) { rule.waitForIdle(); rule.onAllNodes(hasText("获取验证码")).fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasSetTextAction() and hasText("请设置新密码")).performTextInput("new12345")
        rule.onNode(hasSetTextAction() and hasText("请再次输入新密码")).performTextInput("new12345")
        rule.onNodeWithText("重置密码").performSemanticsAction(SemanticsActions.OnClick)
        // Resetting before a code is entered is refused with this prompt.
        waitFor("请输入6位验证码")
        // stubSmsCode returns the code the server sent to this phone.
        rule.onNode(hasSetTextAction() and hasText("请输入验证码")).performTextInput(stubSmsCode(phone))
        rule.onNodeWithText("重置密码").performSemanticsAction(SemanticsActions.OnClick)
        waitForToast("密码已重置")

        // The password field still holds the wrong password's hint state after the reset, and the
        // new password is typed into it.
        rule.onNode(hasSetTextAction() and hasText("请输入登录密码")).performTextInput("new12345")
        rule.onNodeWithText("登录").performScrollTo().performClick()
        rule.waitUntil(20_000) { rule.waitForIdle(); TokenManager.hasAccessToken() }
    }

    @Test
    fun passwordLoginChecksTheLengthThenLogsIn() {
        waitFor("我的")
        val nav = navHostController(rule.activity)
        rule.runOnUiThread { navigateSafely(nav, "login") }
        waitFor("密码登录")
        rule.onNodeWithText("密码登录").performClick()
        rule.onNode(hasSetTextAction() and hasText("请输入手机号")).performTextInput(phone)
        rule.onNodeWithText("我已阅读并同意").performScrollTo().performClick()
        // "abc12" has five characters, one short of the 6–20 range, so the page refuses it before
        // any request.
        rule.onNode(hasSetTextAction() and hasText("请输入登录密码")).performTextInput("abc12")
        rule.onNodeWithText("登录").performScrollTo().performClick()
        waitForToast("请输入6-20位登录密码")
        assertFalse(TokenManager.hasAccessToken())
        // Index 1 is the page's second text field, the password. Replacing its text avoids
        // appending to "abc12".
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("abc12345")
        rule.onNodeWithText("登录").performScrollTo().performClick()
        waitForToast("登录成功")
        assertTrue(TokenManager.hasAccessToken())
        // Login success leaves the login page for the seeker's home.
        rule.waitUntil(20_000) { rule.waitForIdle(); nav.currentDestination?.route.let { it != null && it != "login" } }
    }

    /** No WeChat app here: after the SMS check the code's own path answers that WeChat login is not open. */
    @Test
    fun wechatBindingAnswersNotAvailable() {
        waitFor("我的")
        val nav = navHostController(rule.activity)
        rule.runOnUiThread { navigateSafely(nav, "wechat_binding") }
        waitFor("未绑定")
        rule.onNodeWithText("绑定微信").performClick()
        waitFor("验证手机号")
        // The code has six digits before it can be confirmed.
        rule.onNodeWithText("确认").assertIsNotEnabled()
        rule.onNodeWithText("获取验证码").performClick()
        // The toast is matched by prefix, so any text that follows it does not matter.
        rule.waitUntil(20_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast()?.startsWith("验证码已发送") == true }
        rule.onNode(hasSetTextAction()).performTextInput(stubSmsCode(phone))
        rule.onNodeWithText("确认").performClick()
        waitForToast("微信登录暂未开放")
    }

    /**
     * The private socket field is read through reflection. get(SocketManager) passes the object
     * itself as the receiver.
     */
    private val socket = SocketManager::class.java.getDeclaredField("socket").apply { isAccessible = true }

    @Test
    fun seekerLogsOutAndLocalDataIsCleared() {
        waitFor("我的")
        // The messages tab caches the seeker's conversations; the socket connects on start.
        rule.onNode(hasText("消息") and hasClickAction()).performClick()
        // The conversation created in the seeding has to be cached before logout, so that its
        // clearing can be seen.
        rule.waitUntil(20_000) { rule.waitForIdle(); runBlocking { ConversationRepository.conversations.first() }.isNotEmpty() }
        rule.waitUntil(10_000) { socket.get(SocketManager) != null }
        // The lambda asks the server again on every call, giving the state before and after
        // logout.
        val deviceToken = { JSONObject(URL(AppEnv.siteOrigin + "/__stub/device-token?phone=$phone").readText()).getJSONObject("data") }
        // The device registered in the seeding has a token before logout.
        assertFalse(deviceToken().isNull("deviceToken"))
        val nav = navHostController(rule.activity)
        rule.runOnUiThread { navigateSafely(nav, "account_security") }
        waitFor("退出登录")
        rule.onNodeWithText("退出登录").performScrollTo().performClick()
        waitFor("确定退出当前账号吗？")
        rule.onNodeWithText("退出").performClick()
        val userStore = ViewModelProvider(rule.activity)[UserStore::class.java]
        rule.waitUntil(20_000) { rule.waitForIdle(); !TokenManager.hasAccessToken() && !userStore.isLoggedIn.value }
        // Logout has removed the device's token on the server.
        assertTrue(deviceToken().isNull("deviceToken"))
        rule.waitUntil(10_000) { runBlocking { ConversationRepository.conversations.first() }.isEmpty() }
        assertTrue(SearchHistoryStore.loadHistory().isEmpty())
        // The socket field is null again after logout.
        assertEquals(null, socket.get(SocketManager))
        rule.waitUntil(10_000) { nav.currentDestination?.route == "quick_login" }
    }
}
