package com.valdano.app.ui.screens.recruiter

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.valdano.app.MainActivity
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Company
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.invite.MemberInviteApi
import com.valdano.app.data.invite.MemberInviteRecord
import com.valdano.app.data.invite.MemberInviteCenter
import com.valdano.app.data.invite.PendingMemberInvite
import com.valdano.app.loginBySms
import com.valdano.app.postJobInSiteCity
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.store.HrWeeklyReportCenter
import com.valdano.app.navHostController
import app.navigation.navigateTo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import com.valdano.app.ui.screens.messages.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import android.media.MediaMetadataRetriever
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** A recruiter's company: quick sign-up from job posting, verification with a licence, and the team from the mine tab. */
@RunWith(RobolectricTestRunner::class)
class CompanyTest {
    @OptIn(ExperimentalTestApi::class)
    private val compose = createAndroidComposeRule<MainActivity>(Dispatchers.Main)
    private val shortName = "认证公司${System.nanoTime()}"
    private var colleaguePhone = ""
    private val claimedName = "待认领公司${System.nanoTime()}"
    private var recruiterId = 0
    private var jobId = 0

    // A new recruiter logs in before the app starts; the verification test's company is pre-registered first.
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                PrivacyPrefs.setAgreed()
                runBlocking {
                    // The invitee's colleague owns a verified company and invites the invitee's phone.
                    if (description.methodName.startsWith("invitee")) {
                        val phone = "139" + (10_000_000..99_999_999).random()
                        loginBySms("hr")
                        APIClient.post2("/companies/pre-register", mapOf("name" to shortName, "contactPerson" to "王经理", "regionId" to 4401))
                        APIClient.post2("/companies/mine/verify", mapOf("licenseUrl" to "/uploads/license.png"))
                        MemberInviteApi.create(phone)
                        loginBySms("hr", phone)
                        return@runBlocking
                    }
                    // The team tests' colleague has an account of their own (its phone is what the owner invites).
                    if (description.methodName.startsWith("team")) {
                        colleaguePhone = "139" + (10_000_000..99_999_999).random()
                        loginBySms("hr", colleaguePhone)
                    }
                    // Another recruiter's company, which this recruiter claims.
                    if (description.methodName.startsWith("claim")) {
                        loginBySms("hr")
                        APIClient.post2("/companies/pre-register", mapOf("name" to claimedName, "contactPerson" to "李经理", "regionId" to 4401))
                    }
                    val owner = loginBySms("hr")
                    recruiterId = owner.user?.id ?: 0
                    if (!description.methodName.startsWith("quick") && !description.methodName.endsWith("WithoutACompany")) {
                        APIClient.post2("/companies/pre-register", mapOf("name" to shortName, "contactPerson" to "王经理", "regionId" to 4401))
                    }
                    if (description.methodName.startsWith("companyProfile")) {
                        APIClient.put("/companies/mine", mapOf("albumImages" to listOf(
                            mapOf("id" to 1, "url" to "/uploads/hall.png"), mapOf("id" to 2, "url" to "/uploads/desk.png"))))
                    }
                    if (description.methodName.startsWith("team") || description.methodName.startsWith("weekly") || description.methodName == "recruitDataShowsTheCompanysFigures"
                        || description.methodName == "companyProfileOfAVerifiedCompany" || description.methodName.startsWith("verifiedCompany")) {
                        APIClient.post2("/companies/mine/verify", mapOf("licenseUrl" to "/uploads/license.png"))
                    }
                    if (description.methodName == "teamOwnerNamesAMember") {
                        val invite = MemberInviteApi.create(colleaguePhone)
                        loginBySms("hr", colleaguePhone)
                        MemberInviteApi.accept(invite.id)
                        loginBySms("hr", owner.user?.phone.orEmpty())
                    }
                    if (description.methodName == "teamMemberLeavesTheCompany") {
                        val invite = MemberInviteApi.create(colleaguePhone)
                        loginBySms("hr", colleaguePhone)
                        MemberInviteApi.accept(invite.id)
                    }
                    if (description.methodName == "recruitDataShowsTheCompanysFigures") jobId = postJobInSiteCity("数据职位").id
                    if (description.methodName.startsWith("verifiedCompany")) {
                        // A full job, as the form posts one (Java开发 in 天河区).
                        APIClient.post2("/jobs", mapOf("title" to "待编辑职位$shortName", "categoryId" to 101, "regionId" to 440106, "workAreaCode" to 440106,
                            "jobType" to "full_time", "recruitType" to "social", "salaryType" to "range", "salaryMin" to 8000,
                            "salaryMax" to 12000, "experience" to "any", "education" to "any", "headcount" to 3,
                            "description" to "负责后端服务的开发与维护工作", "address" to "广州市天河区天河路100号", "addressName" to "天河路100号"))
                    }
                    if (description.methodName.startsWith("weekly")) {
                        postJobInSiteCity("周报职位")
                        // The platform's weekly job makes this week's reports.
                        (URL(AppEnv.siteOrigin + "/__stub/weekly-reports/run").openConnection() as HttpURLConnection)
                            .apply { requestMethod = "POST" }.inputStream.close()
                    }
                }
                base.evaluate()
            }
        }
    }.around(compose)

    @After
    fun tearDown() = TokenManager.clear()

    private fun waitFor(text: String, substring: Boolean = false) =
        compose.until("not found: $text") { compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }

    private fun show(node: SemanticsNodeInteraction) = node.apply { runCatching { performScrollTo() } }

    private fun click(text: String, substring: Boolean = false) {
        // Waits for the clickable one: a page title can carry the same text as its button.
        compose.until("nothing to click: $text") { compose.onAllNodes(hasText(text, substring = substring) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        show(compose.onAllNodes(hasText(text, substring = substring) and hasClickAction())[0]).performClick()
    }

    /** Opens an entry of the mine page, scrolling its list to the entry first. */
    private fun openMineEntry(text: String) {
        click("我的")
        compose.waitUntil(20_000) { compose.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasScrollAction())[0].performScrollToNode(hasText(text))
        click(text)
    }

    /** Opens a page the built mine page has no entry for (its recruiter tools leave these out), as its menu would. */
    private fun open(route: String) {
        val nav = navHostController(compose.activity)
        compose.runOnUiThread { navigateTo(nav, route) }
    }

    private fun waitForToast(text: String) = try {
        // A toast follows a reply that resumes on the main looper, which waiting for idle runs.
        compose.waitUntil(20_000) { compose.waitForIdle(); ShadowToast.showedToast(text) }
    } catch (e: Throwable) {
        throw AssertionError("no toast \"$text\"; the last one: ${ShadowToast.getTextOfLatestToast()}", e)
    }

    private fun recruiterTabs() =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("人才") and isSelected()).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun quickSignUpPreRegistersTheCompanyAndOpensTheJobForm() {
        val name = "快速注册公司${System.nanoTime()}"
        recruiterTabs()
        click("职位管理")
        click("发布职位")
        // Without a company the job list asks to complete it first.
        click("去完善")
        waitFor("企业基本信息")
        click("下一步")
        waitForToast("请填写企业名称")
        show(compose.onAllNodes(hasSetTextAction())[0]).performTextInput(name)
        show(compose.onAllNodes(hasSetTextAction())[1]).performTextInput("李经理")
        // The city is chosen once the page's own region load ends (before it, 下一步 answers 请选择企业所在城市).
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("请选择企业所在城市", substring = true)).fetchSemanticsNodes().isEmpty() }
        click("下一步")
        waitFor("请输入职位名称")
        val company = runBlocking { APIClient.get<Company>("/companies/mine") }
        assertEquals(name, company.name)
        assertEquals("李经理", company.contactPerson)
    }

    @Test
    fun verificationFillsTheNameFromTheLicenceAndIsApproved() {
        val fullName = "${shortName}有限公司"
        recruiterTabs()
        openMineEntry("企业认证")
        waitFor("还差一步：完善企业资料")
        click("完成认证")
        waitFor("请选择企业归属的具体区县")
        click("请选择广州市的区县")
        click("广州市 天河区")
        click("确定")
        // The licence comes from the gallery, once its terms are accepted; the stand-in's recognition reads the name from it.
        click("上传营业执照")
        waitForToast("请先阅读并同意营业执照认证说明")
        click("我确认有权提交", substring = true)
        click("上传营业执照")
        pickLicence(fullName)
        waitFor(fullName, substring = true)
        click("我知道了")
        // Two extra certificates at once from the gallery.
        val shadow = shadowOf(compose.activity)
        click("+ 添加")
        val certificates = listOf("cert1.png", "cert2.png").map { Uri.fromFile(File(compose.activity.cacheDir, it).apply { writeBytes(licencePng("资质")) }) }
        val picked = Intent().apply { clipData = ClipData.newRawUri(null, certificates[0]).apply { addItem(ClipData.Item(certificates[1])) } }
        compose.runOnUiThread { shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, picked) }
        compose.waitUntil(20_000) { compose.onAllNodes(hasContentDescription("资质图片")).fetchSemanticsNodes().size == 2 }
        click("完成认证")
        waitForToast("提交成功")
        val company = runBlocking { APIClient.get<Company>("/companies/mine") }
        assertEquals(fullName, company.name)
        assertEquals(shortName, company.shortName)
        assertEquals(440106, company.regionId)
        assertEquals("verified", company.verifyStatus)
    }

    @Test
    fun verificationOfAnUnreadableLicenceCallsSupport() {
        recruiterTabs()
        openMineEntry("企业认证")
        waitFor("还差一步：完善企业资料")
        click("我确认有权提交", substring = true)
        click("上传营业执照")
        click("从相册选择")
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        // A licence whose name can't be read.
        val file = File(compose.activity.cacheDir, "blurred.png").apply { writeBytes(licencePng("", "住所：广州市天河区\n")) }
        compose.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        click("联系客服")
        // The dialer opens on the site's service phone.
        var dial: Intent? = null
        // The gallery's request may stand before it among the started activities.
        compose.waitUntil(20_000) {
            compose.waitForIdle()
            generateSequence { shadow.nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DIAL }?.let { dial = it }
            dial != null
        }
        assertEquals(Intent.ACTION_DIAL, dial?.action)
        assertEquals("tel:400-000-0000", dial?.data?.toString())
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("联系客服")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun teamOwnerInvitesColleaguesAndRevokesAnInvite() {
        recruiterTabs()
        open("sub_accounts")
        waitFor("发送邀请")
        val phoneField = { show(compose.onAllNodes(hasSetTextAction())[0]) }
        phoneField().performTextInput("1380013")
        click("发送邀请")
        waitForToast("请输入正确的手机号")
        phoneField().performTextClearance()
        phoneField().performTextInput(colleaguePhone)
        click("发送邀请")
        waitForToast("邀请已发送")
        phoneField().performTextInput("13800138000")
        click("发送邀请")
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("待处理")).fetchSemanticsNodes().size == 2 }
        // The newest invite (13800138000) is listed first; it is revoked.
        click("撤回")
        waitForToast("邀请已撤回")
        waitFor("已撤回")
        val invites = runBlocking { APIClient.get<List<MemberInviteRecord>>("/companies/mine/member-invites") }
        assertEquals(mapOf("13800138000" to "revoked", colleaguePhone to "active"), invites.associate { it.phone to it.status })
    }

    @Test
    fun teamOwnerNamesAMember() {
        recruiterTabs()
        open("sub_accounts")
        // A tap on a member's phone copies it.
        click(colleaguePhone)
        waitForToast("手机号已复制")
        // A tap on the member opens its settings; the name field keeps 20 characters.
        click("E币额度", substring = true)
        waitFor("成员设置")
        val name = "市场部负责校园招聘的张经理（周一至周五在岗）"
        compose.onAllNodes(hasSetTextAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performTextInput(name)
        click("保存")
        waitForToast("已保存")
        val members = runBlocking { APIClient.get<CompanyMembersResponse>("/companies/mine/members") }
        assertEquals(listOf(name.take(20)), members.members.map { it.remark })
        waitFor(name.take(20))
    }

    @Test
    fun claimOfAnotherCompanyIsSubmittedWithTheLicence() {
        recruiterTabs()
        open("claim_company")
        waitFor("搜索要认领的企业")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(claimedName.takeLast(10))
        click("搜索")
        click(claimedName)
        // Without the licence the claim is refused.
        click("提交认领")
        waitForToast("请上传营业执照")
        click("上传营业执照（必填）")
        click("从相册选择")
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        val file = File(compose.activity.cacheDir, "claim.png").apply { writeBytes(licencePng(claimedName)) }
        compose.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        waitFor("营业执照已上传，点此更换")
        click("提交认领")
        waitForToast("已提交，审核结果会在这里显示")
        // The search ends; the company stands in my claims, under review.
        waitFor("审核中")
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(claimedName)).fetchSemanticsNodes().size == 1 }
        val claims = runBlocking { APIClient.get<List<Map<String, Any?>>>("/account-links/mine") }
        assertEquals(listOf(claimedName to "pending"), claims.map { it["companyName"] to it["status"] })
    }

    @Test
    fun teamMemberLeavesTheCompany() {
        recruiterTabs()
        open("sub_accounts")
        waitFor("退出企业")
        click("退出企业")
        click("退出")
        // The page is left once the member is out.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("子账号管理")).fetchSemanticsNodes().isEmpty() }
        waitForToast("已退出「$shortName」")
        val company = runBlocking { APIClient.get<Company?>("/companies/mine") }
        assertEquals(null, company)
    }

    @Test
    fun weeklyReportPopsUpOnceAWeek() {
        recruiterTabs()
        waitFor("本周招聘数据周报已生成")
        click("知道了")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("本周招聘数据周报已生成")).fetchSemanticsNodes().isEmpty() }
        // Seen this week: a new check (a new session) finds the report and stays quiet.
        compose.runOnUiThread {
            HrWeeklyReportCenter.reset()
            HrWeeklyReportCenter.check(recruiterId) { true }
        }
        Thread.sleep(1_000)
        compose.waitForIdle()
        assertEquals(null, HrWeeklyReportCenter.popup.value)
    }

    @Test
    fun recruitDataShowsTheCompanysFigures() {
        recruiterTabs()
        open("recruit_data")
        waitFor("在招职位")
        waitFor("近7天职位曝光")
        waitFor("职位 #$jobId")
        assertEquals(0, compose.onAllNodes(hasText("请先完善企业信息")).fetchSemanticsNodes().size)
    }

    @Test
    fun recruitDataWithoutACompany() {
        recruiterTabs()
        open("recruit_data")
        waitFor("请先完善企业信息")
    }

    /** A recruiter whose profile says no company is asked to complete it before a talent's resume shows. */
    @Test
    fun talentDetailWithoutACompany() {
        recruiterTabs()
        open("talent_detail/1")
        waitFor("请先完善企业信息")
    }

    @Test
    fun inviteeIsPromptedAndIgnoresTheInvite() {
        recruiterTabs()
        waitFor("「$shortName」邀请你加入，一起招聘")
        click("稍后再说")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("企业邀请")).fetchSemanticsNodes().isEmpty() }
        assertEquals(emptyList<PendingMemberInvite>(), MemberInviteCenter.pending.value)
        // Ignored, not declined: the invite still waits on the server.
        val waiting = runBlocking { APIClient.get<List<PendingMemberInvite>>("/companies/member-invites/mine") }
        assertEquals(listOf(shortName), waiting.map { it.companyName })
    }

    @Test
    fun companyProfileIsEditedAndSaved() {
        recruiterTabs()
        open("company_manage")
        waitFor("企业信息")
        val shadow = shadowOf(compose.activity)
        // A picker closed without an image uploads nothing.
        click("上传Logo")
        compose.runOnUiThread { shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null) }
        compose.waitForIdle()
        // The logo from the gallery is the company's at once.
        click("上传Logo")
        val logo = File(compose.activity.cacheDir, "logo.png").apply { writeBytes(licencePng("标志")) }
        compose.runOnUiThread { shadow.receiveResult(shadow.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(logo))) }
        waitForToast("企业Logo已更新")
        waitFor("已上传企业Logo")
        assertEquals(true, runBlocking { APIClient.get<Company>("/companies/mine") }.logo?.isNotBlank())
        val nameField = { show(compose.onAllNodes(hasSetTextAction())[0]) }
        nameField().performTextClearance()
        click("保存修改")
        waitFor("请填写企业名称")
        nameField().performTextInput("新名称公司")
        show(compose.onAllNodes(hasSetTextAction())[1]).performTextInput("新名称")
        click("移除")
        waitForToast("照片已移除，保存修改后生效")
        // The company's jobs hide the phone by default from now on.
        click("隐藏手机号")
        click("保存修改")
        waitForToast("保存成功")
        val company = runBlocking { APIClient.get<Company>("/companies/mine") }
        assertEquals("新名称公司", company.name)
        assertEquals("新名称", company.shortName)
        assertEquals("hidden", company.phonePrivacy)
        assertEquals(listOf("/uploads/desk.png"), company.albumImages?.map { it.url })
        // Not verified yet: 去认证 leads to the verification page in its place.
        click("去认证")
        waitFor("还差一步：完善企业资料")
    }

    @Test
    fun companyProfileOfAVerifiedCompany() {
        recruiterTabs()
        open("company_manage")
        waitFor("企业视频")
        assertEquals(0, compose.onAllNodes(hasText("去认证")).fetchSemanticsNodes().size)
        // The company poster is drawn (with the code stand-in's code) and saved to the album. It comes first: a video
        // picked while the page still loads is overwritten by the load's answer from before it.
        click("生成企业海报")
        waitFor("保存到相册")
        // The album is a media store entry (a stream here); a click in the dialog's own window is not delivered
        // under Robolectric, so its action is run.
        val album = shadowOf(compose.activity.contentResolver)
        val written = ByteArrayOutputStream()
        album.setNextDatabaseIdForInserts(0)
        listOf(0, 1).forEach { album.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/$it"), written) }
        compose.onNode(hasText("保存到相册")).performSemanticsAction(SemanticsActions.OnClick)
        waitForToast("海报已保存到相册")
        assertEquals(true, written.size() > 0)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("保存到相册")).fetchSemanticsNodes().isEmpty() }
        // A 12-second MP4 from the gallery goes up and waits for review; then it is removed.
        click("上传视频")
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        val file = File(compose.activity.cacheDir, "intro.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(compose.activity, Uri.fromFile(file)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "12000")
        compose.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
        waitForToast("已上传，等待平台审核")
        waitFor("企业视频审核中")
        click("移除视频")
        waitForToast("企业视频已移除")
        assertEquals(null, runBlocking { APIClient.get<MyCompanyVideoState?>("/companies/mine/video") })
        // A clip of more than 30 seconds is refused before it is sent.
        click("上传视频")
        val longClip = File(compose.activity.cacheDir, "long.mp4").apply { writeBytes(ByteArray(2048)) }
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(compose.activity, Uri.fromFile(longClip)),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "31000")
        val second = shadow.nextStartedActivityForResult
        compose.runOnUiThread { shadow.receiveResult(second.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(longClip))) }
        waitForToast("企业视频时长不能超过 30 秒")
        // A verified company's new name goes to review.
        show(compose.onAllNodes(hasSetTextAction())[0]).performTextInput("改")
        click("保存修改")
        waitForToast("企业名称已修改，需重新审核")
    }

    @Test
    fun companyCardIsSharedToWechatFromTheProfileAndTheDetailPage() {
        val company = runBlocking { APIClient.get<Company>("/companies/mine") }
        /** The text of the card that the next share sheet offers. */
        fun sharedText(): String {
            var shared: Intent? = null
            compose.waitUntil(20_000) {
                compose.waitForIdle()
                generateSequence { shadowOf(compose.activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }?.let { shared = it }
                shared != null
            }
            @Suppress("DEPRECATION")
            val card = shared!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("image/png", card.type)
            return card.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        }
        recruiterTabs()
        // The recruiter's own company goes with its id, so the card opens it.
        open("company_manage")
        click("分享到微信")
        assertEquals("$shortName 正在招聘\npages-sub/company/detail?c=${company.id}", sharedText())
        // A company's detail page shares the card alone.
        open("company_detail/${company.id}")
        click("微信分享")
        assertEquals("$shortName 正在招聘", sharedText())
    }

    @Test
    fun verifiedCompanyEditsAndCopiesAJob() {
        val newTitle = "已编辑职位$shortName"
        recruiterTabs()
        click("职位管理")
        waitFor("待编辑职位$shortName")
        click("编辑")
        waitFor("编辑职位")
        // The edit form is filled from the job (after the regions and categories load) before the title is typed over.
        compose.waitUntil(20_000) { compose.onAllNodes(hasSetTextAction() and hasText("待编辑职位$shortName", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        show(compose.onAllNodes(hasSetTextAction())[0]).apply { performTextClearance(); performTextInput(newTitle) }
        click("下一步")
        click("保存修改")
        waitForToast("保存成功")
        waitFor(newTitle)
        click("复制")
        // The copy form is filled from the job before its 下一步 checks it.
        compose.waitUntil(20_000) { compose.onAllNodes(hasSetTextAction() and hasText(newTitle, substring = true)).fetchSemanticsNodes().isNotEmpty() }
        click("下一步")
        click("发布职位")
        waitForToast("发布成功")
        val mine = runBlocking { APIClient.get<com.google.gson.JsonObject>("/jobs/mine") }.toString()
        assertEquals(2, Regex(newTitle).findAll(mine).count())
    }

    @Test
    fun verifiedCompanyRenewsItsLicenceUnderTheNameReadFromIt() {
        val fullName = "${shortName}新有限公司"
        recruiterTabs()
        open("company_verify")
        waitFor("已认证")
        click("我确认有权提交", substring = true)
        click("上传营业执照")
        pickLicence(fullName)
        waitFor(fullName, substring = true)
        click("我知道了")
        click("保存修改")
        waitForToast("提交成功")
        assertEquals(fullName, runBlocking { APIClient.get<Company>("/companies/mine") }.name)
    }

    /** Answers the gallery that 从相册选择 opens with a photo of [companyName]'s licence. */
    private fun pickLicence(companyName: String) {
        click("从相册选择")
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        val file = File(compose.activity.cacheDir, "licence.png").apply { writeBytes(licencePng(companyName)) }
        compose.runOnUiThread { shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }
    }

    /** A licence photo: a PNG whose licence lines are printed as the stand-in's block code (8-px blocks, dark = 1). */
    private fun licencePng(companyName: String, text: String = "名称：$companyName\n住所：广州市天河区体育西路1号\n"): ByteArray {
        val bytes = text.toByteArray() + 0
        val cols = 32
        val width = cols * 8
        val height = ((bytes.size * 8 + cols - 1) / cols + 1) * 8
        val raw = ByteArrayOutputStream()
        for (y in 0 until height) {
            raw.write(0) // no filter
            for (x in 0 until width) {
                val bit = (y / 8) * cols + x / 8
                val dark = bit < bytes.size * 8 && (bytes[bit / 8].toInt() shr (7 - bit % 8) and 1) == 1
                repeat(3) { raw.write(if (dark) 0 else 255) }
            }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(width); writeInt(height); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
        val idat = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(raw.toByteArray()) } }.toByteArray()
        chunk("IDAT", idat)
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }
}
