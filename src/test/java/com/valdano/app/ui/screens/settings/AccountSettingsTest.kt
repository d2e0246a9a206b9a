/*
 * Runs the account and settings pages of MainActivity under Robolectric for a seeker logged in by
 * SMS with a random phone. The RuleChain's outer statement adds per-test server state, chosen by
 * the method name's prefix, before the compose rule starts the activity. open navigates with
 * navigateSafely once the jobs route is current, and the helpers wait for text or an exact toast.
 * Tests check the screen and the server through APIClient, and some also check UserStore, the
 * valdano_prefs SharedPreferences or AppearanceStore. tearDown clears the token, privacy and role
 * prefs, and resets the stored and in-memory appearance.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.compose.ui.test.hasClickAction
import app.navigation.navigateSafely
import app.ui.theme.AppearanceStore
import com.valdano.app.data.api.AppEnv
import java.net.HttpURLConnection
import java.net.URL
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.LoginResponse
import com.valdano.app.data.invite.MemberInviteApi
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.User
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.store.RolePrefs
import com.valdano.app.data.store.UserStore
import com.valdano.app.loginBySms
import com.valdano.app.navHostController
import com.valdano.app.stubSmsCode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.content.Intent
import android.net.Uri
import java.io.File

/** The account pages of the mine area, from the program's start, for a seeker who has agreed and logged in. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    /**
     * Not annotated as a rule itself: it runs inside the chain through around(rule), after the
     * chain's setup.
     */
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Holds the last login made in setup; tests read the user's phone and id from it.
     */
    private lateinit var login: LoginResponse
    /**
     * The nanoTime suffix keeps each test's company name distinct on the server.
     */
    private val inviteCompany = "邀请公司${System.nanoTime()}"

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                PrivacyPrefs.setAgreed()
                // The invitee's test: a recruiter's verified company invites the seeker's phone first.
                val phone = "139" + (10_000_000..99_999_999).random()
                // A recruiter registers and verifies a company, then invites this phone before
                // that phone's seeker has logged in.
                if (description.methodName.startsWith("invitee")) runBlocking {
                    loginBySms("hr")
                    APIClient.post2("/companies/pre-register", mapOf("name" to inviteCompany, "contactPerson" to "王经理", "regionId" to 4401))
                    APIClient.post2("/companies/mine/verify", mapOf("licenseUrl" to "/uploads/license.png"))
                    MemberInviteApi.create(phone)
                }
                // loginBySms is called with the same phone, so the invite made above is addressed
                // to this seeker.
                login = loginBySms("seeker", phone)
                // The greeting switch's test: a recruiter's login, switched to the seeker role.
                if (description.methodName.startsWith("greetingSwitch")) {
                    // This replaces the seeker login with a recruiter's, and the role override
                    // makes the app run as seeker. From here on, login holds the recruiter
                    // account.
                    login = loginBySms("hr")
                    RolePrefs.setRoleOverride("seeker")
                }
                if (description.methodName.startsWith("wechat")) {
                    // The site offers this account the official account, and WeChat is already bound.
                    val conn = URL(AppEnv.siteOrigin + "/__stub/wechat-mp").openConnection() as HttpURLConnection
                    conn.requestMethod = "POST"
                    conn.doOutput = true
                    conn.setRequestProperty("Content-Type", "application/json")
                    conn.outputStream.use { it.write("""{"phone":"${login.user!!.phone}"}""".toByteArray()) }
                    conn.inputStream.close()
                    // Marks WeChat as bound on the profile, so the binding page shows 已绑定.
                    runBlocking { APIClient.request<User>("PUT", "/users/profile", body = mapOf("wechatBound" to true), type = User::class.java) }
                }
                // The notification test: the seeker already turned job recommendations off.
                if (description.methodName.startsWith("notification")) runBlocking { APIClient.put("/device-push/preferences", mapOf("recallEnabled" to false)) }
                base.evaluate()
            }
        }
    }.around(rule)

    @After
    fun tearDown() {
        TokenManager.clear()
        PrivacyPrefs.getPrefs().edit().clear().commit()
        RolePrefs.clearAll()
        // The preference key and AppearanceStore's in-memory value are both reset, so a later test
        // in the same process starts at system.
        rule.activity.getSharedPreferences("valdano_prefs", 0).edit().remove("appearance").commit()
        AppearanceStore.appearance.value = "system"
    }

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * waitForIdle in each check lets pending main-thread work run before the latest toast is read;
     * the text must match exactly.
     */
    private fun waitForToast(text: String) =
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast() == text }

    /** Opens [route] as the app's own links do, once the home tab shows. */
    private fun open(route: String, shows: String) {
        // The jobs route being current marks the end of startup; open is also called after
        // popBackStack, which must return there.
        rule.waitUntil(10_000) { navHostController(rule.activity).currentDestination?.route == "jobs" }
        val nav = navHostController(rule.activity)
        rule.runOnUiThread { navigateSafely(nav, route) }
        waitFor(shows)
    }

    /**
     * onNode needs exactly one editable node with this label text.
     */
    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /**
     * Fetches the profile from the server on every call, never a cached copy.
     */
    private fun profile(): User = runBlocking { APIClient.get<User>("/users/profile") }

    @Test
    fun setsLoginPasswordThenChangesPhone() {
        open("account_password", "确认新密码")
        field("新密码").performTextInput("abc12345")
        // The confirmation differs from the new password only in its last character, which brings
        // up the mismatch toast.
        field("确认新密码").performTextInput("abc12346")
        rule.onNodeWithText("设置密码").performClick()
        waitForToast("两次输入的新密码不一致")
        field("确认新密码").performTextReplacement("abc12345")
        rule.onNodeWithText("设置密码").performClick()
        waitForToast("登录密码设置成功")
        // The new password logs in.
        val phone = login.user!!.phone!!
        // The result is unused; logging in with the new password is itself the check.
        runBlocking { APIClient.post<LoginResponse>("/auth/login/password", mapOf("phone" to phone, "password" to "abc12345")) }

        // Popping the password page returns to jobs, which open waits for before navigating again.
        rule.runOnUiThread { navHostController(rule.activity).popBackStack() }
        open("account_security", "账号与安全")
        rule.onNodeWithText("手机号").performClick()
        waitFor("新手机号")
        // Entering the current phone is refused before any code is sent.
        field("新手机号").performTextInput(phone)
        rule.onNodeWithText("获取验证码").performClick()
        waitForToast("新手机号与当前手机号一致")
        val newPhone = "137" + (10_000_000..99_999_999).random()
        field("新手机号").performTextReplacement(newPhone)
        rule.onNodeWithText("获取验证码").performClick()
        // Retries stubSmsCode until it succeeds, which means a code for the new phone exists.
        rule.waitUntil(10_000) { runCatching { stubSmsCode(newPhone) }.isSuccess }
        field("验证码").performTextInput(stubSmsCode(newPhone))
        rule.onNodeWithText("确认更换").performClick()
        // The check passes once the server's profile holds the new phone.
        rule.waitUntil(10_000) { rule.waitForIdle(); profile().phone == newPhone }
    }

    @Test
    fun editsNickname() {
        open("profile_edit", "个人资料")
        rule.onNodeWithText("昵称").performClick()
        waitFor("修改昵称")
        rule.onNode(hasSetTextAction()).performTextReplacement("小王同学")
        rule.onNodeWithText("保存").performClick()
        waitForToast("已保存")
        assertEquals("小王同学", profile().nickname)
        // The activity-scoped UserStore must hold the new nickname too, not only the server.
        val userStore = ViewModelProvider(rule.activity)[UserStore::class.java]
        assertEquals("小王同学", userStore.userInfo.value?.nickname)
    }

    /** A company's invite prompts the invitee over the tabs (ComposeLambdaCache's title and 查看 label); 查看 opens the join page. */
    @Test
    fun inviteeOpensTheCompanysInvite() {
        waitFor("「$inviteCompany」邀请你加入，一起招聘")
        waitFor("企业邀请")
        rule.onNode(hasText("查看") and hasClickAction()).performClick()
        // Only the prefix is compared, because the route carries arguments after join_company.
        rule.waitUntil(10_000) { navHostController(rule.activity).currentDestination?.route?.startsWith("join_company") == true }
    }

    /** The profile page's avatar goes through settings' uploadAvatar (UserStore.uploadAvatar hands on to it). */
    @Test
    fun editsTheAvatar() {
        open("profile_edit", "个人资料")
        val shadow = shadowOf(rule.activity)
        // Opens the avatar chooser and answers the activity it starts with the given file's URI.
        val pick = { file: File ->
            rule.onNode(hasText("头像") and hasClickAction()).performClick()
            waitFor("从相册选择")
            rule.onNodeWithText("从相册选择").performClick()
            rule.runOnUiThread { shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        }
        // The code's own answer to a picture that can't be read: its toast, and the profile keeps no avatar.
        pick(File(rule.activity.cacheDir, "gone.png"))
        waitForToast("头像更新失败")
        assertEquals(true, profile().avatar.isNullOrBlank())
        pick(File(rule.activity.cacheDir, "face.png").apply {
            // The PNG is written before pick runs, so this pick has a readable image.
            val bitmap = android.graphics.Bitmap.createBitmap(1200, 800, android.graphics.Bitmap.Config.ARGB_8888)
            outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        })
        waitForToast("头像已更新")
        val avatar = profile().avatar
        assertFalse(avatar.isNullOrBlank())
        // The avatar is the same value on the server and in the activity's UserStore.
        assertEquals(avatar, ViewModelProvider(rule.activity)[UserStore::class.java].userInfo.value?.avatar)
    }

    @Test
    fun addsQuickReplyInMessageSettings() {
        open("message_settings", "+ 添加常用语")
        rule.onNodeWithText("+ 添加常用语").performScrollTo().performClick()
        // hasText matches whole text by default, so this waits for the dialog's 添加 and not +
        // 添加常用语.
        waitFor("添加")
        rule.onNodeWithText("添加").performClick()
        waitFor("请输入常用语内容")
        rule.onNode(hasSetTextAction()).performTextInput("您好，这个岗位还在招吗？")
        rule.onNodeWithText("添加").performClick()
        waitFor("您好，这个岗位还在招吗？")
    }

    /** A saved greeting is enabled on the server, and its switch shows it on. */
    @Test
    fun savedGreetingTurnsItsSwitchOn() {
        open("message_settings", "启用打招呼语")
        // The first toggleable node is the greeting switch; the lambda finds it again after each
        // recomposition.
        val greetingSwitch = { rule.onAllNodes(isToggleable())[0] }
        greetingSwitch().assertIsOff()
        rule.onAllNodes(hasText("编辑") and hasClickAction())[0].performClick()
        waitFor("编辑打招呼语")
        rule.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextReplacement("您好，想了解一下这个岗位")
        rule.onNodeWithText("保存").performClick()
        waitFor("您好，想了解一下这个岗位")
        // The assertion is retried inside waitUntil because the switch turns on only after the
        // save is applied.
        rule.waitUntil(10_000) { runCatching { greetingSwitch().assertIsOn() }.isSuccess }
    }

    /** The greeting switch is saved for the role the user is in, not the one they logged in with. */
    @Test
    fun greetingSwitchIsSavedForTheCurrentRole() {
        open("message_settings", "启用打招呼语")
        // The app runs as seeker through the role override, though the login is a recruiter's.
        rule.onAllNodes(isToggleable())[0].performClick()
        val enabled = { role: String -> runBlocking { APIClient.get<Map<String, Any?>>("/im/msg-settings", mapOf("role" to role)) }["greetingEnabled"] }
        rule.waitUntil(10_000) { enabled("seeker") == true }
        // The recruiter role's setting stays false, so the switch was saved only for the role in
        // use.
        assertEquals(false, enabled("hr"))
    }

    @Test
    fun deletesSeekerAccount() {
        // The route's role=seeker selects the seeker identity for deletion.
        open("account_delete?role=seeker", "注销求职者身份")
        rule.onNodeWithText("获取验证码").performScrollTo().performClick()
        val phone = login.user!!.phone!!
        rule.waitUntil(10_000) { runCatching { stubSmsCode(phone) }.isSuccess }
        rule.onNode(hasSetTextAction()).performScrollTo().performTextInput(stubSmsCode(phone))
        rule.onNodeWithText("确认注销").performScrollTo().performClick()
        waitFor("确认注销求职者身份？")
        // Index 1 is the confirmation dialog's button; index 0 is the page's own button.
        rule.onAllNodes(hasText("确认注销"))[1].performClick()
        // The access token is gone after deletion, and the profile request made after that must
        // fail.
        rule.waitUntil(10_000) { rule.waitForIdle(); !TokenManager.hasAccessToken() }
        assertFalse(runCatching { profile() }.isSuccess)
    }

    @Test
    fun wechatNoticeThenBindAndUnbind() {
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("我的") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("我的") and hasClickAction()).performClick()
        waitFor("绑定微信公众号")
        // Dismisses the official-account notice; the next wait confirms it closed.
        rule.onNodeWithText("暂不绑定").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("绑定微信公众号")).fetchSemanticsNodes().isEmpty() }
        rule.runOnUiThread { navigateSafely(navHostController(rule.activity), "wechat_binding") }
        waitFor("已绑定")
        // Binding again goes through WeChat, which this device can't reach: the code's own answer.
        rule.onNodeWithText("更换绑定").performClick()
        waitFor("验证手机号")
        rule.onNodeWithText("获取验证码").performClick()
        // Only the prefix is matched, since the toast goes on after 验证码已发送.
        rule.waitUntil(10_000) { rule.waitForIdle(); ShadowToast.getTextOfLatestToast()?.startsWith("验证码已发送") == true }
        val phone = login.user!!.phone!!
        val code = stubSmsCode(phone)
        rule.onNode(hasSetTextAction()).performTextInput(code)
        rule.onNodeWithText("确认").performClick()
        waitForToast("微信登录暂未开放")
        rule.onNodeWithText("取消").performClick()
        // Unbinding checks the phone's code: a wrong one gets the server's answer.
        rule.onNodeWithText("解除绑定").performClick()
        waitFor("解除微信绑定")
        // Picks whichever of two six-digit strings differs from the real code, so the code sent is
        // always wrong.
        rule.onNode(hasSetTextAction()).performTextReplacement(if (code == "000000") "111111" else "000000")
        rule.onNodeWithText("确认").performClick()
        waitForToast("验证码错误或已过期")
        rule.onNode(hasSetTextAction()).performTextReplacement(code)
        rule.onNodeWithText("确认").performClick()
        waitForToast("已解除绑定")
        // Reads the raw map so the server's wechatBound field is checked directly.
        assertEquals(false, runBlocking { APIClient.get<Map<String, Any?>>("/users/profile") }["wechatBound"])
    }

    @Test
    fun keepsTheChosenAppearance() {
        open("general_settings", "深色模式")
        // Reads the same preference key that tearDown removes.
        val stored = { rule.activity.getSharedPreferences("valdano_prefs", 0).getString("appearance", null) }
        rule.onNodeWithText("深色模式").performClick()
        rule.waitUntil(5_000) { AppearanceStore.appearance.value == "dark" }
        assertEquals("dark", stored())
        rule.onNodeWithText("浅色模式").performClick()
        rule.waitUntil(5_000) { AppearanceStore.appearance.value == "light" }
        assertEquals("light", stored())
    }

    /** The resume hidden from recruiters, then a company blocked (an empty name gets the dialog's own answer). */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun hidesTheResumeAndBlocksACompany() {
        open("resume_visibility", "隐藏简历")
        rule.onNodeWithText("隐藏简历").performClick()
        waitForToast("已保存")
        // The hidden choice is saved on the server as profileVisibility hidden.
        assertEquals("hidden", runBlocking { APIClient.get<PrivacySettings>("/users/privacy-settings") }.profileVisibility)
        rule.runOnUiThread { navHostController(rule.activity).popBackStack() }
        open("blocked_companies", "还没有屏蔽任何公司")
        rule.onNodeWithText("+ 添加屏蔽公司").performClick()
        waitFor("添加屏蔽公司")
        rule.onNodeWithText("屏蔽").performClick()
        waitFor("请输入公司名称")
        // The name is padded with spaces; the toast and the server list both show it trimmed.
        field("公司名称").performTextInput("  某某人力资源有限公司 ")
        rule.onNodeWithText("屏蔽").performClick()
        waitForToast("已屏蔽「某某人力资源有限公司」")
        waitFor("已屏蔽 1 家")
        val blocked = runBlocking {
            // TypeToken keeps the List<String> type, which Gson would otherwise lose to erasure.
            APIClient.request<List<String>>("GET", "/users/me/blocked-companies", type = object : TypeToken<List<String>>() {}.type)
        }
        assertEquals(listOf("某某人力资源有限公司"), blocked)
    }

    /** The page shows the saved preferences (job recommendations off) and saves the chat switch turned off. */
    @Test
    fun notificationSwitchIsSaved() {
        open("notification_settings", "聊天消息")
        val switches = { rule.onAllNodes(isToggleable()) }
        // The third switch is recommendations, turned off in setup; it is awaited because the page
        // loads the preferences first.
        rule.waitUntil(10_000) { runCatching { switches()[2].assertIsOff() }.isSuccess }
        switches()[0].assertIsOn().performClick()
        rule.waitUntil(10_000) {
            rule.waitForIdle()
            runBlocking { APIClient.get<Map<String, Any?>>("/device-push/preferences") }["imEnabled"] == false
        }
        switches()[0].assertIsOff()
        // Saving the chat switch leaves recallEnabled false rather than overwriting it.
        assertEquals(false, runBlocking { APIClient.get<Map<String, Any?>>("/device-push/preferences") }["recallEnabled"])
    }

    /** About (with the site's operator from the server), general settings, and app permissions and the SDK list from privacy settings. */
    @Test
    fun showsAboutPermissionsSdksAndGeneralSettings() {
        // Each route comes with its texts; the first text is the mark open waits for.
        val pages = listOf(
            "about" to listOf("关于我们", "隐私政策", "运营主体：本地招聘服务（替身后端）"),
            "general_settings" to listOf("通用设置", "跟随系统", "深色模式"),
        )
        for ((route, texts) in pages) {
            open(route, texts[0])
            texts.forEach { waitFor(it) }
            // Popping returns to jobs, which the next open waits for.
            rule.runOnUiThread { navHostController(rule.activity).popBackStack() }
        }
        // Privacy settings' two rows open the permission and SDK lists.
        open("privacy_settings", "应用权限说明")
        for ((row, texts) in listOf("应用权限说明" to listOf("位置信息", "麦克风"), "第三方 SDK 和服务列表" to listOf("极光推送 SDK", "高德地图 / 定位 SDK"))) {
            rule.onNodeWithText(row).performScrollTo().performClick()
            texts.forEach { waitFor(it) }
            rule.runOnUiThread { navHostController(rule.activity).popBackStack() }
            // The second row showing again confirms the privacy page is back before the next row
            // is tapped.
            waitFor("第三方 SDK 和服务列表")
        }
    }

    /** An empty feedback is refused; a filled one is sent and shows in the history. */
    @Test
    fun sendsFeedbackAndSeesItInHistory() {
        open("feedback", "我的反馈记录")
        rule.onNodeWithText("提交").performScrollTo().performClick()
        waitForToast("请填写反馈内容")
        // The nanoTime suffix makes this text unique, so finding it in the history means this
        // submission arrived.
        val text = "职位搜索结果加载太慢 ${System.nanoTime()}"
        // The first editable field takes the content, the second the contact.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(text)
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("wx_seeker01")
        rule.onNodeWithText("提交").performScrollTo().performClick()
        waitForToast("感谢你的反馈，我们会尽快处理")
        rule.onNodeWithText("我的反馈记录").performScrollTo().performClick()
        waitFor("反馈记录")
        waitFor(text)
        waitFor("待处理")
    }

    /** The export downloads the seeker's data from the server and lists the file. */
    @Test
    fun exportsMyData() {
        open("data_export", "导出我的数据")
        rule.onNodeWithText("导出我的数据").performClick()
        // The file name is built from the logged-in user's id.
        val name = "my-data-${login.user!!.id}.json"
        waitForToast("已导出：$name")
        waitFor("已导出的文件")
        waitFor(name)
        // Looks in external files storage, or filesDir when that is null, under exports.
        val file = File(rule.activity.getExternalFilesDir(null) ?: rule.activity.filesDir, "exports/$name")
        // The exported JSON must contain the account's phone.
        assertTrue(file.readText().contains(login.user!!.phone!!))
    }
}
