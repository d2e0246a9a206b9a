/*
 * Builds the 我的 tab in Jetpack Compose as one LazyColumn. Its sections depend on whether the user
 * is logged in and on whether they are a recruiter or a seeker; a settings entry, a site-info
 * footer and overlay dialogs for phone actions, WeChat binding, the consultant and the
 * seeking-status prompt follow them. The UI reads UserStore flows and the MutableStates kept in
 * MinePageCache, so loaded data outlives the composable. Refreshes go through syncMineScreen,
 * which is launched when the page is active and again on each ON_RESUME, and both paths are handed
 * the same Mutex. loadMineState runs its whole sequence inside that lock: site settings first,
 * then, only when logged in and the cache is stale, a profile sync, then the recruiter or seeker
 * loaders, stamping the cache only on success. Each loader compares the tenant key captured at its
 * start with the current tenant before writing, so a tenant switch during a request does not apply
 * stale values.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.theme.AppColors
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.valdano.app.data.api.TenantManager
import com.valdano.app.data.repo.WechatMpBindRepository
import com.valdano.app.data.store.AdminEntryStore
import com.valdano.app.data.store.UserStore
import app.ui.compose.WechatMpBindDialog
import kotlinx.coroutines.sync.Mutex
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.material3.Icon
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.text.style.TextOverflow
import app.ui.compose.AvatarView
import app.ui.compose.CapFontScale
import com.valdano.app.R
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import com.valdano.app.data.model.VipQuota
import app.ui.compose.MineIconRes
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import app.ui.compose.SeekerQuickTile
import helpers.ModifierHelpers
import app.ui.compose.MineToolGlyph
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Consultant
import com.valdano.app.data.model.HrStats
import com.valdano.app.util.AppLogger
import kotlinx.coroutines.CancellationException
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.account.AccountSwitcher
import androidx.compose.runtime.State
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.ProfileSyncMode
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

internal const val MineListAnchor = 0

/** 数据缓存时长：5 分钟 */
private const val mineDataCacheDurationMs: Long = 5L * 60 * 1000
/** 求职偏好修改提示间隔：7 天 */
private const val mineSeekingPromptIntervalMs: Long = 7L * 24L * 60L * 60L * 1000L
/**
 * Preference key for the time of the last seeking-status prompt. loadSeekerData reads and writes
 * the same key as a literal in the valdano_mine preferences, so the two strings must stay equal or
 * the seven-day throttle resets.
 */
private const val mineSeekingPromptKey = "seeking_modify_prompt_at"

/** 脱敏手机号，如 138****1234。 */
private val mineMaskedPhonePattern =
    Regex("^1\\d{2}\\*{3,4}\\d{4}$")

/** 完整的 11 位手机号。 */
private val minePhonePattern =
    Regex("^1\\d{10}$")

/** 微信占位名，如 wx_abc123。 */
private val mineWechatPlaceholderPattern =
    Regex("^wx_[a-zA-Z0-9]+$", RegexOption.IGNORE_CASE)

/** 系统生成的用户占位名，如 u_123。 */
private val mineUserPlaceholderPattern =
    Regex("^u_\\d+$", RegexOption.IGNORE_CASE)

/** 至少 4 位的英数字、下划线或短横组成的标识串（忽略大小写）。 */
private val mineIdentifierPattern =
    Regex("^[a-z0-9_-]{4,}$", RegexOption.IGNORE_CASE)

/** 含汉字（CJK 统一表意文字 \u4e00-\u9fa5）。 */
private val mineChinesePattern =
    Regex("[\\u4e00-\\u9fa5]")

/** 恰好一个汉字。 */
private val mineSingleChinesePattern =
    Regex("^[\\u4e00-\\u9fa5]$")

/** 乱码中常见的字符集合。 */
private val mineMojibakePattern =
    Regex("[åæçèéêëìíîïðñòóôõöøùúûüýþ▆]")

/** 卡片水平外边距。 */
private val MineGutter = 12.dp

/**
 * Minimum height of every MineFooterLink. It is exposed through getMineFooterLinkVisualHeight so
 * other footer rows can match the links' height.
 */
private val MineFooterLinkVisualHeight = 32.dp

/** 卡片之间的间距。 */
private val MineGap = 12.dp

/** 卡片内边距。 */
private val MinePad = 16.dp

/** 卡片圆角形状。 */
private val MineCardShape = RoundedCornerShape(8.dp)

private val MineOverlap = 24.dp

/** 顾问弹窗的形状与内边距。 */
private val MineDialogShape = RoundedCornerShape(12.dp)
/**
 * Horizontal and bottom padding of the consultant dialog; its top padding is a fixed 28.dp so the
 * icon circle sits lower than the bottom edge of the button.
 */
private val MineDialogPadding = 20.dp

/** 标题文字色（深色模式下随主题）。 */
@Composable
private fun mineInk() = if (AppColors.isDarkThemeEnabled()) AppColors.textPrimary else Color(0xFF1F2329)

/**
 * Divider colour for the consultant dialog. It delegates to mineLineColor, so both colours switch
 * together with the dark theme.
 */
@Composable
private fun mineDividerColor() = mineLineColor()

/** 顾问弹窗打开时向后台登记联系请求（[channel] 如 consultant_call）；失败不影响弹窗。 */
internal fun consultantPopupAction(channel: String): suspend CoroutineScope.() -> Unit = {
    runCatching { APIClient.post<Any>("/companies/mine/contact-request", mapOf("channel" to channel)) }
        .onFailure { if (it is CancellationException) throw it }
}

/** 标记顾问弹窗为显示状态，并在协程中执行弹窗相关操作。 */
internal fun openConsultantPopup(
    coroutineScope: CoroutineScope,
    showConsultantDialog: MutableState<Boolean>,
    consultantPrompt: String,
) {
    // The flag is set before the request is launched, so the dialog appears at once and never
    // waits for the network call or its failure.
    showConsultantDialog.value = true
    // consultantPrompt is sent as the channel value of the contact request. The launched block
    // drops every failure except CancellationException, which it rethrows so cancelling
    // coroutineScope still ends the request cleanly.
    coroutineScope.launch(block = consultantPopupAction(consultantPrompt))
}

/**
 * These internal accessors expose the private ink, line colour, gutter, card shape and footer
 * height, so other screens in the package can match this page's cards without copying the values.
 */
@Composable
internal fun getMineInk(): Color = mineInk()

@Composable
internal fun getMineLineColor(): Color = mineLineColor()

internal fun getMineGutter(): Dp = MineGutter

internal fun getMineCardShape(): RoundedCornerShape = MineCardShape

internal fun getMineFooterLinkVisualHeight(): Dp = MineFooterLinkVisualHeight

/**
 * Modifier order matters here. The two paddings come before shadow and background, so the 12.dp
 * gutter and the 12.dp bottom gap stay outside the card, and the shadow and fill share the 8.dp
 * rounded shape. Any padding a caller adds after this call pads the card's content instead.
 */
internal fun Modifier.applyMineCardStyle(background: Color): Modifier =
    this
        .padding(horizontal = MineGutter)
        .padding(bottom = MineGap)
        .shadow(
            elevation = 1.dp,
            shape = MineCardShape,
            ambientColor = Color.Black.copy(alpha = 0.05f),
            spotColor = Color.Black.copy(alpha = 0.05f),
        )
        .background(background, MineCardShape)

/**
 * Maps a resume seekingStatus code to its label. Null and any unrecognised code fall back to 求职中,
 * so a new server value still shows a label. MineHeader also uses employed_closed to dim the pill.
 */
internal fun employmentStatusLabel(status: String?): String {
    return when (status) {
        "student" -> "在校学生"
        "fresh_graduate" -> "应届生"
        "employed_open" -> "考虑机会"
        "employed_closed" -> "暂不考虑"
        "unemployed_ready" -> "随时到岗"
        "employed_soon" -> "月内到岗"
        else -> "求职中"
    }
}

/**
 * 过滤不适合展示的名称候选值：空值、手机号（含脱敏）、微信/用户占位名、
 * 不含汉字的纯标识串以及不含汉字的乱码均返回 null，否则返回去除首尾空白后的值。
 */
internal fun sanitizeDisplayName(value: String?): String? {
    // Trimming first means whitespace-only input counts as empty, and every later pattern tests
    // the trimmed text.
    val normalized = value?.trim().orEmpty()
    if (normalized.isEmpty()) return null

    // Example: 138****1234 matches the masked pattern and 13812345678 matches the full one. Both
    // return null, so a phone number is never used as the greeting name, and MineScreen moves on
    // to the next name source.
    if (mineMaskedPhonePattern.matches(normalized) || minePhonePattern.matches(normalized)) {
        return null
    }

    // wx_abc123 and u_42 are rejected as placeholders. The third clause rejects Latin-only
    // identifiers of four or more letters, digits, underscores or dashes: tom1 is dropped, tom
    // (three characters) is kept, and anything containing a Chinese character is never caught by
    // it.
    if (mineWechatPlaceholderPattern.matches(normalized) ||
        mineUserPlaceholderPattern.matches(normalized) ||
        (!mineChinesePattern.containsMatchIn(normalized) && mineIdentifierPattern.matches(normalized))
    ) {
        return null
    }

    // Mojibake check: text that has no Chinese character but does contain Latin accented letters
    // such as é, or the ▆ block, is rejected. A name like 李é is kept because it contains Chinese.
    if (!mineChinesePattern.containsMatchIn(normalized) &&
        mineMojibakePattern.containsMatchIn(normalized)
    ) {
        return null
    }

    // Returns the trimmed value, not the original input, so callers display names without
    // surrounding spaces.
    return normalized
}

/** 「我的」页页脚链接打开的协议页。 */
internal object DialogRoute {
    /**
     * Both routes use the agreement destination and differ only in the slug and the title passed
     * as query parameters.
     */
    const val USER_AGREEMENT = "agreement?slug=user-agreement&title=用户协议"
    const val PRIVACY_POLICY = "agreement?slug=privacy-policy&title=隐私政策"
}

/** 客服电话与举报电话：点击后由 pendingSitePhone 弹出拨打/复制对话框；空号码不显示。 */
@Composable
internal fun SitePhoneRow(
    siteServicePhone: MutableState<String>,
    siteReportPhone: MutableState<String>,
    pendingSitePhone: MutableState<MineSitePhoneAction?>,
) {
    // The values are read from state here, so the row recomposes when loadSiteSettings fills in
    // the numbers or clears them.
    val service = siteServicePhone.value
    if (service.isNotBlank()) {
        MineFooterLink("客服电话：$service", "拨打客服电话 $service") {
            // A click does not dial. It stores a MineSitePhoneAction holding the title, the
            // message and the number, and MineScreen turns that into an AlertDialog with dial,
            // copy and cancel buttons.
            pendingSitePhone.value = MineSitePhoneAction("联系客服", "拨打客服电话 $service？", service)
        }
    }
    // The report number follows the same flow. loadSiteSettings clears both numbers when it fails
    // or the tenant changes, and the resulting blank value hides the link.
    val report = siteReportPhone.value
    if (report.isNotBlank()) {
        MineFooterLink("举报电话：$report", "拨打举报电话 $report") {
            pendingSitePhone.value = MineSitePhoneAction("违法和不良信息举报", "拨打举报电话 $report？", report)
        }
    }
}

/** 资质入口：营业执照、人力资源服务许可证、增值电信业务经营许可证，均打开资质页。 */
@Composable
internal fun SiteLicenseRow(
    showBusinessLicense: Boolean,
    showHrLicense: Boolean,
    showTelecomLicense: Boolean,
    onNavigate: (String) -> Unit,
) {
    // All three licence links navigate to the same qualifications route; the flags only decide
    // which labels appear.
    if (showBusinessLicense) MineFooterLink("营业执照", "查看营业执照") { onNavigate("qualifications") }
    if (showHrLicense) MineFooterLink("人力资源服务许可证", "查看人力资源服务许可证") { onNavigate("qualifications") }
    if (showTelecomLicense) MineFooterLink("增值电信业务经营许可证", "查看增值电信业务经营许可证") { onNavigate("qualifications") }
}

/** APP 备案号可在工信部备案查询网站核验。 */
internal fun openAppFilingSite(context: Context) {
    // startActivity throws when no app can handle ACTION_VIEW for the link. runCatching swallows
    // that, so the tap silently does nothing instead of crashing the page.
    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))) }
}

@Composable
internal fun MineFooterLink(
    label: String,
    contentDescription: String,
    onClick: () -> Unit,
) {
    // The 44.dp minimum width and the MineFooterLinkVisualHeight minimum height give a tap target
    // larger than the 12.sp text. The semantics block gives screen readers the longer description,
    // such as 拨打客服电话 followed by the number.
    Box(
        modifier = Modifier
            .widthIn(min = 44.dp)
            .heightIn(min = MineFooterLinkVisualHeight)
            .clickable(onClick = onClick)
            .semantics {
                this.contentDescription = contentDescription
            }
            .padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text("$label", fontSize = 12.sp, color = AppColors.textSecondary, textAlign = TextAlign.Center)
    }
}

/**
 * Entry composable for the tab. isActive gates every refresh: while it is false, neither the
 * launch effect nor the resume observer loads anything, but the page still renders from saved and
 * cached state. The opt-in is needed for the FlowRow in the consultant dialog.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun MineScreen(
    userStore: UserStore,
    onRequireLogin: () -> Unit,
    onNavigate: (String) -> Unit,
    onOpenMessages: (String) -> Unit,
    onLogout: () -> Unit,
    /** 「我的」页当前是否处于激活状态：为 false 时不刷新数据 */
    isActive: Boolean = true
) {
    // collectAsState makes the page recompose whenever UserStore publishes a new user, role, login
    // or role-switching value.
    val userState = userStore.userInfo.collectAsState()
    val user = userState.value
    // The name comes from realName, then nickname, then wechatNickname, then 用户.
    // sanitizeDisplayName skips placeholders and phone numbers so the next source is tried. A real
    // name of exactly one Chinese character, such as 王, is shown as 王先生.
    val displayName = sanitizeDisplayName(user?.realName)?.let {
        if (mineSingleChinesePattern.matches(it)) it + "先生" else it
    }
        ?: sanitizeDisplayName(user?.nickname)
        ?: sanitizeDisplayName(user?.wechatNickname)
        ?: "用户"

    val currentRoleState = userStore.currentRole.collectAsState()
    val isLoggedInState = userStore.isLoggedIn.collectAsState()
    val isSwitchingRole = userStore.isSwitchingRole.collectAsState()
    // These states belong to MinePageCache rather than to remember. Loaded data therefore survives
    // leaving and re-entering the tab, and the loaders below write straight into what the UI
    // reads.
    val resumeState = MinePageCache.resume
    val vipQuotaState = MinePageCache.vipQuota
    val hrStatsState = MinePageCache.hrStats
    val consultantState = MinePageCache.consultant
    val recruiterCompanyState = MinePageCache.recruiterCompany
    val seekerStatsState = MinePageCache.seekerStats
    val adminInfo = AdminEntryStore.available.collectAsState()
    val tenantId = TenantManager.tenantId.collectAsState()
    // tenantKey is recomputed on every recomposition from the current tenant id, or default when
    // there is none. The loaders build their comparison keys in the same format, so a mismatch
    // means the tenant changed.
    val tenantIdInt = TenantManager.currentTenantId()
    val tenantKey = tenantIdInt?.toString() ?: "default"

    val showConsultantDialog = remember { mutableStateOf(false) }
    val showSeekingStatusPrompt = remember { mutableStateOf(false) }
    // Non-null while a footer phone dialog is open. SitePhoneRow sets it, and every button of that
    // dialog, as well as dismissing it, sets it back to null.
    val pendingSitePhone = remember { mutableStateOf<MineSitePhoneAction?>(null) }
    val mpBind = remember { MpBindEntryState() }

    // 登录后查询公众号绑定状态，失败时按未知处理
    LaunchedEffect(isLoggedInState.value, userState.value?.id) {
        // Keyed on login state and user id, so logging out resets the bind state without a request
        // and switching accounts queries again.
        if (!isLoggedInState.value) {
            mpBind.update(null)
            return@LaunchedEffect
        }
        // runCatching turns any error thrown by the status call into null before it reaches
        // mpBind.update.
        val status = runCatching { WechatMpBindRepository.status() }.getOrNull()
        mpBind.update(status)
    }

    // rememberSaveable keeps the site settings across configuration changes and saved-state
    // restoration, so the footer can show the last values before the next load returns. They start
    // empty, and the phone links stay hidden until a number arrives.
    val siteCompany = rememberSaveable { mutableStateOf("") }
    val siteIcpNumber = rememberSaveable { mutableStateOf("") }
    val siteServicePhone = rememberSaveable { mutableStateOf("") }
    val siteReportPhone = rememberSaveable { mutableStateOf("") }
    val siteServiceWorkTime = rememberSaveable { mutableStateOf("") }
    val siteAppFilingCode = rememberSaveable { mutableStateOf("") }
    val sitePublicSecurityRecord = rememberSaveable { mutableStateOf("") }
    val siteBusinessLicenseCode = rememberSaveable { mutableStateOf("") }
    val siteBusinessLicenseImage = rememberSaveable { mutableStateOf("") }
    val siteHumanResourceLicense = rememberSaveable { mutableStateOf("") }
    val siteResourcesServiceImage = rememberSaveable { mutableStateOf("") }
    val siteTelecomLicense = rememberSaveable { mutableStateOf("") }
    val siteValueAddedTelecomImage = rememberSaveable { mutableStateOf("") }

    // Read from the store on each composition rather than collected. It stays current because the
    // collected currentRole state recomposes the page when the role changes.
    val isRecruiter = userStore.isRecruiter()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // One Mutex per screen instance, passed to both the launch effect and the resume observer, so
    // both refresh paths use the same lock.
    val refreshMutex = remember { Mutex() }

    // The effect restarts, cancelling any running load, whenever the page becomes active or
    // inactive, the role or login state flips, or the tenant changes.
    LaunchedEffect(isActive, currentRoleState.value, isLoggedInState.value, tenantId.value) {
        if (!isActive) {
            return@LaunchedEffect
        }
        syncMineScreen(
            refreshMutex, tenantKey, userStore,
            siteCompany, siteIcpNumber, siteServicePhone, siteReportPhone, siteServiceWorkTime,
            siteAppFilingCode, sitePublicSecurityRecord, siteBusinessLicenseCode, siteBusinessLicenseImage,
            siteHumanResourceLicense, siteResourcesServiceImage, siteTelecomLicense, siteValueAddedTelecomImage,
            isLoggedInState, currentRoleState, userState, showSeekingStatusPrompt, recruiterCompanyState,
            consultantState, context, resumeState, seekerStatsState, vipQuotaState, hrStatsState
        )
    }

    // 页面回到前台时再刷新一次
    DisposableEffect(isActive, lifecycleOwner, currentRoleState.value, isLoggedInState.value, tenantId.value) {
        // The observer captures isActive and the current states when it is created. The
        // DisposableEffect keys recreate it when any of them change, so a resume never refreshes
        // with outdated flags.
        val observer = LifecycleEventObserver { _, event ->
            if (isActive && event == Lifecycle.Event.ON_RESUME) {
                // The load is launched in the composition scope, not in an effect scope. It
                // therefore continues across key changes and is cancelled only when MineScreen
                // leaves the composition.
                coroutineScope.launch {
                    syncMineScreen(
                        refreshMutex, tenantKey, userStore,
                        siteCompany, siteIcpNumber, siteServicePhone, siteReportPhone, siteServiceWorkTime,
                        siteAppFilingCode, sitePublicSecurityRecord, siteBusinessLicenseCode,
                        siteBusinessLicenseImage, siteHumanResourceLicense, siteResourcesServiceImage,
                        siteTelecomLicense, siteValueAddedTelecomImage,
                        isLoggedInState, currentRoleState, userState, showSeekingStatusPrompt,
                        recruiterCompanyState, consultantState, context, resumeState, seekerStatsState,
                        vipQuotaState, hrStatsState
                    )
                }
            }
        }
        // The observer is removed on dispose, so a replaced or disposed observer never starts a
        // load on later resumes.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // 管理入口按账号（id + 手机号）区分
    val adminEntryAccountKey = userState.value?.let { "${it.id}:${it.phone ?: ""}" }
    // Example key 42:13812345678. A user without a phone gives 42:, so the admin entry refreshes
    // per account and again after the bound phone changes.
    LaunchedEffect(isActive, isLoggedInState.value, adminEntryAccountKey) {
        if (isActive && isLoggedInState.value && adminEntryAccountKey != null) {
            AdminEntryStore.refresh(adminEntryAccountKey)
        }
    }

    val listState = rememberLazyListState()
    // It must receive the same listState as the LazyColumn, so the scroll anchor it records is
    // restored on this list.
    RestoreMineListPositionAfterBarFlicker(listState)
    // The recruiter and seeker sections are mutually exclusive and both require login; when logged
    // out, neither is shown.
    val showRecruiterSection = isLoggedInState.value && isRecruiter
    val showSeekerSection = isLoggedInState.value && !isRecruiter

    // Every item has a stable key, so LazyColumn keeps per-item state and scroll position by
    // section as sections appear and disappear with login and role changes.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.bgPrimary),
        state = listState
    ) {
        if (!isLoggedInState.value) item(key = "mine_header") {
            MineScreenLoggedInItem(
                userStore, displayName, isRecruiter, onNavigate, onRequireLogin, userState, isLoggedInState, isSwitchingRole,
                resumeState, vipQuotaState, recruiterCompanyState,
            )(this)
        }
        // 未登录时显示登录卡
        if (!isLoggedInState.value) item(key = "login_card") {
            Text("登录体验完整功能")
            Text("登录后可使用：刷新额度、找工作/招聘、个人简历、投递、收藏、红点已读同步与消息推送。")
            Button(
                onClick = onRequireLogin,
                modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
                shape = MaterialTheme.shapes.large
            ) { Text("一键登录") }
        }
        if (!isLoggedInState.value) item(key = "mine_quick_menu") {
            with(MineQuickMenuItem(isRecruiter, onNavigate, onRequireLogin, coroutineScope, isLoggedInState, userState, showConsultantDialog)) { Content() }
        }
        if (showRecruiterSection) item(key = "mine_pilot_recruiter") {
            MineScreenPilotItem(
                userStore, displayName, onNavigate, onOpenMessages, coroutineScope, userState, isSwitchingRole,
                vipQuotaState, hrStatsState, recruiterCompanyState, adminInfo, showConsultantDialog,
            )(this)
        }
        if (showSeekerSection) item(key = "mine_seeker_light") {
            MineScreenSeekerItem(userStore, displayName, onNavigate, userState, isSwitchingRole, seekerStatsState, resumeState)(this)
        }
        // Settings come after the mode's own items and before the footer, in every mode.
        item(key = "mine_settings") {
            // Uses the same gutter and bottom gap as applyMineCardStyle, so the settings group
            // lines up with the cards above it.
            Box(Modifier.padding(horizontal = MineGutter).padding(bottom = MineGap)) {
                com.valdano.app.ui.screens.settings.SettingsGroup(listOf(SettingsItem("设置") { onNavigate("mine_settings") }))
            }
        }
        item(key = "mine_footer") {
            with(SiteInfoItem(
                context, siteAppFilingCode, siteServicePhone, siteReportPhone, pendingSitePhone, siteServiceWorkTime,
                siteBusinessLicenseCode, siteBusinessLicenseImage, siteHumanResourceLicense, siteResourcesServiceImage,
                siteTelecomLicense, siteValueAddedTelecomImage, onNavigate, siteCompany, siteIcpNumber, sitePublicSecurityRecord,
            )) { invoke() }
        }
    }

    // The bind dialog is drawn outside the list so it covers the whole screen. Both dismiss and
    // confirm go back to mpBind, whose showDialog flag decides visibility.
    if (mpBind.showDialog) {
        WechatMpBindDialog({ mpBind.dismiss() }, { mpBind.confirm() })
    }

    // The pending action is read once, so the dialog's title, message and buttons all use the same
    // non-null request even if the state changes during a click.
    val request = pendingSitePhone.value
    if (request != null) {
        AlertDialog(
            onDismissRequest = { pendingSitePhone.value = null },
            confirmButton = { PhoneActionButton(context, request, pendingSitePhone).invoke() },
            dismissButton = {
                Row {
                    TextButton(onClick = { pendingSitePhone.value = null }) { Text("取消") }
                    // Copy runs MineClickAction with the context and the number, then clears the
                    // request, which closes the dialog.
                    TextButton(onClick = {
                        MineClickAction(3, context, request.phone).invoke()
                        pendingSitePhone.value = null
                    }) { Text("复制") }
                }
            },
            title = { Text(request.title) },
            text = { Text(request.message) }
        )
    }

    // The consultant, the phone and the text are worked out again on each recomposition while the
    // dialog is open, so a consultant that finishes loading after the dialog opens replaces the
    // fallback number.
    if (showConsultantDialog.value) {
        // 顾问只在同一租户且已分配专属客服时有效
        val activeConsultant = consultantState.value?.takeIf {
            // A consultant loaded under another tenant, or one without an assigned salesman
            // (hasSalesman null or false), is ignored. In that case the site service phone is used
            // instead.
            MinePageCache.consultantTenantKey == tenantKey && it.hasSalesman == true
        }
        // Falls back to the site service phone when the consultant or its phone is null or blank.
        // The phone may still be empty if the site settings never loaded.
        val phone = activeConsultant?.phone?.takeIf { !it.isBlank() } ?: siteServicePhone.value
        // 11 位手机号格式化为 xxx-xxxx-xxxx，已带分隔的号码原样显示
        val formattedPhone = run {
            // Example: 13812345678 becomes 138-1234-5678. 010-12345678 already contains a dash and
            // is shown unchanged, and a ten-digit number, or one not starting with 1, is also left
            // as it is.
            if (phone.isNotEmpty() && phone.none { it == '-' || it.isWhitespace() }) {
                val digits = phone.filter { it in '0'..'9' }
                if (digits.length == 11 && digits.startsWith('1')) {
                    return@run "${digits.take(3)}-${digits.substring(3, 7)}-${digits.takeLast(4)}"
                }
            }
            phone
        }
        // With a non-blank consultant name the text reads 姓名：138-1234-5678; otherwise it is just
        // the formatted phone.
        val consultantText = activeConsultant?.name?.takeIf { !it.isBlank() }?.let { "$it：$formattedPhone" }
            ?: formattedPhone

        Dialog(onDismissRequest = { showConsultantDialog.value = false }) {
            Column(
                modifier = Modifier
                    .width(290.dp)
                    .clip(MineDialogShape)
                    .background(AppColors.bgWhite)
                    .padding(horizontal = MineDialogPadding)
                    .padding(top = 28.dp, bottom = MineDialogPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(if (AppColors.isDarkThemeEnabled()) AppColors.brandAction else AppColors.brandLight),
                    contentAlignment = Alignment.Center
                ) {
                    MiniProgramConsultantPersonIcon(Modifier.size(18.dp, 11.dp))
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    "已安排专属客服尽快和您联系",
                    color = AppColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                HorizontalDivider(thickness = 0.5.dp, color = mineDividerColor())
                Spacer(Modifier.height(16.dp))
                Text("您的专属客服", color = AppColors.textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                // FlowRow lets the contents wrap inside the fixed 290.dp width. The content
                // receives both the raw phone and the display text.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) { MineScreenFlowRowContent(phone, context, consultantText)(this) }
                Spacer(Modifier.height(20.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(AppColors.brandAction)
                        .clickable { showConsultantDialog.value = false },
                    contentAlignment = Alignment.Center
                ) {
                    Text("我知道了", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    // Shown when loadSeekerData finds the resume marked employed_closed and at least seven days
    // have passed since the last prompt. 去更新 runs MineClickAction with onNavigate and the flag; 暂不
    // and dismiss only hide the dialog.
    if (showSeekingStatusPrompt.value) {
        AlertDialog(
            onDismissRequest = { showSeekingStatusPrompt.value = false },
            confirmButton = {
                TextButton(onClick = { MineClickAction(4, onNavigate, showSeekingStatusPrompt).invoke() }) { Text("去更新") }
            },
            dismissButton = {
                TextButton(onClick = { showSeekingStatusPrompt.value = false }) { Text("暂不") }
            },
            title = { Text("更新求职状态") },
            text = { Text("是否前往更新您的求职状态？") }
        )
    }
}

/**
 * Draws the header: the role-switch pill, the avatar, the name with a VIP badge, the company or
 * seeking status, and a resume score ring for seekers. It reads only its parameters and the theme;
 * the pill calls the store's async role methods directly.
 */
@Composable internal fun MineHeader(
    store: UserStore, user: User?, displayName: String,
    isRecruiter: Boolean, isLoggedIn: Boolean, isBusy: Boolean,
    resume: Resume?, quota: VipQuota?, company: Company?,
    onNavigate: (String) -> Unit, onLoginClick: () -> Unit
) {
    val context = LocalContext.current
    val isDark = AppColors.isDarkThemeEnabled()
    val titleColor = mineInk()
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(AppColors.brandHeaderTop)
            .padding(horizontal = MineGutter)
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ─── 顶部角色切换药丸 ───
        Box(modifier = Modifier.fillMaxWidth().height(44.dp), contentAlignment = Alignment.CenterStart) {
        // The pill is disabled while isBusy, so a second tap cannot start another switch. A
        // recruiter calls switchToJobSeekerAsync and a seeker calls findOrCreateCompanyAsync, both
        // with the current context.
        Row(modifier = Modifier.height(28.dp).clip(RoundedCornerShape(14.dp)).background(Color.White.copy(alpha = 0.18f), RoundedCornerShape(14.dp)).border(0.5.dp, Color.White.copy(alpha = 0.28f), RoundedCornerShape(14.dp)).clickable(enabled = !isBusy) {
            if (isRecruiter) store.switchToJobSeekerAsync(context) else store.findOrCreateCompanyAsync(context)
        }.padding(start = 9.dp, end = 11.dp),
    horizontalArrangement = Arrangement.spacedBy(4.dp),
    verticalAlignment = Alignment.CenterVertically
    ) {
    Icon(painterResource(R.drawable.ic_arrow_switch), null, modifier = Modifier.size(15.dp), tint = Color.White)
    Text(if (isRecruiter) "我要求职" else "我要招聘", color = Color.White, fontSize = 12.sp, lineHeight = 12.sp)
    }
    }
        Spacer(Modifier.height(8.dp))
        // ─── 头像+名字+简历分 水平排列 ───
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // 头像（已登录进入个人页，未登录进入登录）
            Box(modifier = Modifier.size(64.dp).clip(CircleShape).clickable { if (isLoggedIn) onNavigate("profile") else onLoginClick() }.border(2.dp, Color.White.copy(alpha = 0.6f), CircleShape), contentAlignment = Alignment.Center) {
                // A null user passes userId 0 and a null avatar URL to AvatarView.
                if (isLoggedIn) AvatarView(user?.avatarUrl, displayName, 64.dp, userId = user?.id ?: 0, gender = user?.gender, isSelf = true)
                else Box(modifier = Modifier.size(64.dp).background(Color.White.copy(alpha = 0.2f), CircleShape), contentAlignment = Alignment.Center) { Text("?", color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Bold) }
            }
            // 名字+徽章 + 公司名/求职状态（一组整体可点）
            Spacer(Modifier.width(14.dp))
            // The whole name column shares the avatar's click target: it opens profile when logged
            // in and the login flow otherwise.
            Column(modifier = Modifier.weight(1f).clickable { if (isLoggedIn) onNavigate("profile") else onLoginClick() }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                if (!isLoggedIn) {
                    Text("点击登录", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 23.sp)
                    Spacer(Modifier.height(4.dp))
                    Text("登录后享受更多服务", color = Color.White, fontSize = 13.sp)
                } else {
                    // The badge needs a non-blank badgeName, vipPaused not true, vipLevel above 0
                    // and isExpired not true. A null flag counts as not paused and not expired,
                    // and a null level counts as 0. Example: level 2, vipPaused null and isExpired
                    // false shows the badge.
                    val vipBadge = quota?.let { q -> q.badgeName?.takeIf { q.vipPaused != true && (q.vipLevel ?: 0) > 0 && q.isExpired != true && it.isNotBlank() } }
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f, fill = false) lets a long name ellipsize while leaving room
                        // for the badge, without stretching a short name across the row.
                        Text(displayName, modifier = Modifier.weight(1f, fill = false), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 26.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        if (isRecruiter && vipBadge != null) {
                            Spacer(Modifier.width(6.dp))
                            Text(vipBadge, modifier = Modifier.background(Color(0xFFFFF8E1), RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 1.dp), color = Color(0xFF8B5E00), fontSize = 11.sp, fontWeight = FontWeight.Bold, lineHeight = 16.5.sp)
                        }
                    }
                    if (isRecruiter) {
                        // The full company name comes first, then the short name if the full one
                        // is blank; when both are blank, no line is shown.
                        val cName = company?.name?.takeIf { it.isNotBlank() } ?: company?.shortName?.takeIf { it.isNotBlank() }
                        if (cName != null) {
                            Spacer(Modifier.height(4.dp))
                            Text(cName, color = Color.White, fontSize = 13.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        }
                    } else {
                        val resumeStatus = resume?.seekingStatus
                        // employed_closed dims the status pill. In light theme it lowers the white
                        // background's alpha to 0.7, in dark theme it uses the accent colour, and
                        // its text switches to the secondary colour.
                        val isEmployedClosed = resumeStatus == "employed_closed"
                        Spacer(Modifier.height(6.dp))
                        val pillBg = if (isDark) { if (isEmployedClosed) AppColors.darkAccent() else AppColors.darkMuted() } else { Color.White.copy(alpha = if (isEmployedClosed) 0.7f else 1.0f) }
                        Text(employmentStatusLabel(resume?.seekingStatus), modifier = Modifier.background(pillBg, RoundedCornerShape(4.dp)).padding(horizontal = 7.dp, vertical = 1.dp), color = if (isEmployedClosed) AppColors.textSecondary else titleColor, fontSize = 12.sp, lineHeight = 18.sp)
                    }
                }
            }
            // 简历完成度圆环（仅求职端显示）
            if (isLoggedIn && !isRecruiter) {
            val completeness = resume?.completeness ?: 0
            // The score is clamped, so 120 draws as 100 and -5 as 0, and the sweep never exceeds a
            // full circle. Scores of 80 and up get white; 60 to 79 and below 60 each get their own
            // colour. Example: 65 draws a 234-degree arc in the 60–79 colour.
            val pct = completeness.coerceIn(0, 100)
            val arcColor = when {
                pct >= 80 -> Color.White
                pct >= 60 -> Color(0xFFFFD666)
                else -> Color(0xFFFFA39E)
            }
            Spacer(Modifier.width(12.dp))
            // progressBarRangeInfo exposes the score to accessibility services as a progress value
            // from 0 to 100, alongside the visible ring.
            Box(modifier = Modifier.size(64.dp).clip(CircleShape).background(Color.White.copy(alpha = 0.1f), CircleShape).clickable { onNavigate("resume") }.semantics(mergeDescendants = false) { progressBarRangeInfo = ProgressBarRangeInfo(pct.toFloat(), 0f..100f) }, contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize()) {
                    val sw = 2.5.dp.toPx()
                    // Insetting by half the 2.5.dp stroke keeps the stroke inside the 64.dp box
                    // instead of half of it being clipped at the circle's edge.
                    val pad = sw / 2f
                    val arcSize = Size(size.width - pad * 2, size.height - pad * 2)
                    val arcTopLeft = Offset(pad, pad)
                    // The faint full circle is the track. The score arc is drawn over it, starting
                    // at the top (-90°) and running clockwise.
                    drawArc(color = Color.White.copy(alpha = 0.15f), startAngle = -90f, sweepAngle = 360f, useCenter = false, topLeft = arcTopLeft, size = arcSize, style = Stroke(sw, cap = StrokeCap.Round))
                    drawArc(color = arcColor, startAngle = -90f, sweepAngle = 360f * pct / 100f, useCenter = false, topLeft = arcTopLeft, size = arcSize, style = Stroke(sw, cap = StrokeCap.Round))
                }
                // The font scale is capped at 1, so the score and label fit inside the fixed 64.dp
                // ring even with a large system font setting.
                CapFontScale(fontScale = 1f) { Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top) {
                    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                        // alignByBaseline sets the 18.sp number and the 10.sp 分 on a shared text
                        // baseline rather than aligning their tops.
                        Text("$pct", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = Color.White, lineHeight = 18.sp, modifier = Modifier.alignByBaseline())
                        Text("分", fontSize = 10.sp, color = Color.White, lineHeight = 10.sp, modifier = Modifier.alignByBaseline().padding(start = 1.dp))
                    }
                    Text("简历分", fontSize = 10.sp, color = Color.White, lineHeight = 10.sp, modifier = Modifier.padding(top = 3.dp))
                } }
            }
            }
        }
    }
}

/**
 * Builds the 常用功能 and 其他功能 tool cards for the given role. Every tile click goes through one
 * MenuItemClickHandler, which gets isVerified as allowNavigation. showAdvanced only adds the
 * gradient backdrop to the first card.
 */
@Composable
private fun MineQuickMenu(
    isRecruiter: Boolean,
    isVerified: Boolean,
    showAdvanced: Boolean = false,
    hideOrders: Boolean = false,
    showSubAccounts: Boolean = true,
    showShop: Boolean = false,
    onTextClick: (Any?) -> Any?,
    onFallbackClick: () -> Any?,
    onServiceClick: () -> Unit
) {
    // 招聘者显示企业管理细项，求职者显示求职工具
    val menuItems: List<MineMenuItem>
    val otherItems: List<MineMenuItem>
    if (isRecruiter) {
        // The shop tile appears only when showShop is true and hideOrders is false. Otherwise its
        // slot is null and filterNotNull removes it.
        menuItems = listOf(
            MineMenuItem("岗位管理", "job_manage", toolIcon = RecruiterToolIcon.JOB_MANAGE, color = AppColors.JobManageTint),
            MineMenuItem("浏览记录", "hr_resume_view_history", toolIcon = RecruiterToolIcon.HISTORY, color = AppColors.HistoryTint),
            MineMenuItem("招聘数据", "recruit_data", toolIcon = RecruiterToolIcon.DATA, color = AppColors.DataTint),
            if (showShop && !hideOrders) MineMenuItem("道具商城", "prop_mall?tab=mall", toolIcon = RecruiterToolIcon.SHOP, color = AppColors.ShopTint) else null
        ).filterNotNull()
        // Orders, company verification/management and sub-accounts are hidden when hideOrders is set
        otherItems = listOf(
            MineMenuItem("订单管理", "order_list", toolIcon = RecruiterToolIcon.ORDER),
            MineMenuItem("实名认证", "identity_verify", toolIcon = RecruiterToolIcon.IDENTITY),
            MineMenuItem("企业认证", "company_verify", toolIcon = RecruiterToolIcon.COMPANY_CERT),
            MineMenuItem("企业管理", "company_manage", toolIcon = RecruiterToolIcon.COMPANY_MANAGE),
            MineMenuItem("我的收藏", "favorites", toolIcon = RecruiterToolIcon.FAVORITE),
            MineMenuItem("通话记录", "direct_call_records", toolIcon = RecruiterToolIcon.DIAL),
            MineMenuItem("子账号", "sub_accounts", toolIcon = RecruiterToolIcon.SUB_ACCOUNT),
            MineMenuItem("联系客服", "", toolIcon = RecruiterToolIcon.SERVICE, onToolClick = onServiceClick, showBadge = false)
        ).filter { item ->
            when {
                // Example: with hideOrders true, the eight tiles shrink to four: 实名认证, 我的收藏, 通话记录
                // and 联系客服. With hideOrders false and showSubAccounts false, only 子账号 is dropped.
                hideOrders && item.route in listOf("order_list", "company_verify", "company_manage", "sub_accounts") -> false
                item.route == "sub_accounts" && !showSubAccounts -> false
                else -> true
            }
        }
    } else {
        menuItems = listOf(
            MineMenuItem("在线简历", "resume_list", MineIconRes.ONLINE_RESUME),
            MineMenuItem("附件简历", "resume_attachments", MineIconRes.ATTACHMENT_RESUME),
            MineMenuItem("投递记录", "my_applications", MineIconRes.APPLICATION_RECORD),
            MineMenuItem("我的收藏", "favorites", MineIconRes.FAVORITE)
        )
        otherItems = listOf(
            MineMenuItem("求职期望", "expected_positions", MineIconRes.JOB_EXPECTATION),
            MineMenuItem("求职状态", "seeking_status", MineIconRes.SEEKING_STATUS),
            MineMenuItem("目标求职地", "target_location", MineIconRes.TARGET_LOCATION),
            MineMenuItem("浏览记录", "browse_history", MineIconRes.BROWSE_HISTORY),
            MineMenuItem("面试邀请", "my_interviews", MineIconRes.INTERVIEW_INVITE),
            MineMenuItem("招聘会", "job_fair_list", MineIconRes.JOB_FAIR, showBadge = false),
            MineMenuItem("订阅好活", "seeker_job_alert", MineIconRes.JOB_ALERT)
        )
    }

    // Keyed on all three inputs, so the handler is rebuilt only when one of them changes, and the
    // tiles keep a stable click target across recompositions.
    val fallbackClick = remember(onTextClick, isVerified, onFallbackClick) {
        MenuItemClickHandler(
            onTextClick = onTextClick,
            allowNavigation = isVerified,
            onFallbackClick = onFallbackClick
        )
    }

    MineToolsCard(
        title = "常用功能",
        list = menuItems,
        secondary = false,
        recruiter = showAdvanced,
        onItemClick = { fallbackClick(it) }
    )

    // recruiter is always false here, so only the first card can get the gradient backdrop, and
    // only when showAdvanced is set.
    MineToolsCard(
        title = "其他功能",
        list = otherItems,
        secondary = true,
        recruiter = false,
        onItemClick = { fallbackClick(it) }
    )
}

/**
 * Draws a titled card whose tiles are laid out four per row. An empty list returns before anything
 * is drawn, so a fully filtered group leaves no empty card.
 */
@Composable
private fun MineToolsCard(
    title: String,
    list: List<MineMenuItem>,
    secondary: Boolean,
    recruiter: Boolean,
    onItemClick: (MineMenuItem) -> Unit,
) {
    if (list.isEmpty()) return
    // The same value sets the gap below the title (4.dp less) and the gap between rows. A primary
    // card gets 16.dp under the title and 20.dp between rows; a secondary card gets 12.dp and
    // 16.dp.
    val cornerRadius = if (secondary) 16.dp else 20.dp
    val titleColor = minePlainInk()
    val baseMod = Modifier.fillMaxWidth()
    val brandHeaderTop = AppColors.brandHeaderTop
    val withBg = if (recruiter) {
        // drawBehind is applied before applyMineCardStyle's padding, so the gradient covers the
        // full width including the gutter. It fades from the header colour to transparent over the
        // whole height.
        baseMod.drawBehind {
            drawRect(Brush.verticalGradient(listOf(brandHeaderTop, Color.Transparent), 0f, size.height))
        }
    } else {
        baseMod
    }
    Column(
        modifier = withBg.applyMineCardStyle(AppColors.bgWhite).padding(top = 18.dp, bottom = if (secondary) 14.dp else 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            title,
            modifier = Modifier.padding(horizontal = MinePad, vertical = 0.dp),
            color = AppColors.textPrimary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 21.sp
        )
        Spacer(Modifier.height(cornerRadius - 4.dp))
        // Example: seven items form rows of four and three. The second row gets one weighted
        // spacer, so its tiles keep the same width and columns as the first row.
        list.chunked(4).forEachIndexed { rowIndex, rowItems ->
            if (rowIndex > 0) Spacer(Modifier.height(cornerRadius))

            Row(
                Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                rowItems.forEach { item ->
                    val action = remember(onItemClick, item) {
                        { onItemClick(item) }
                    }
                    // Each tile takes an equal quarter of the row through weight(1f), and the
                    // whole tile column is the tap target.
                    Column(
                        Modifier
                            .weight(1f)
                            .clickable(onClick = action),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        val iconSeeker = item.seekerIcon
                        val iconRecruiter = item.recruiterIcon
                        // A seeker icon takes precedence over a recruiter icon; a tile with
                        // neither shows only its title.
                        if (iconSeeker != null) {
                            SeekerQuickTile(
                                icon = iconSeeker,
                                bareQuickIcons = secondary,
                                seekerQuickTileIconTint = titleColor,
                            )
                        } else if (iconRecruiter != null) {
                            // Secondary tiles show a bare 28.dp icon tinted with the plain ink.
                            // Primary tiles place a white icon on a 44.dp square filled with the
                            // item's tileColor.
                            val iconSize = if (secondary) Modifier.size(28.dp)
                            else Modifier.size(44.dp).background(item.tileColor, RoundedCornerShape(12.dp))
                            Box(iconSize, contentAlignment = Alignment.Center) {
                                val tint = if (secondary) titleColor else Color.White
                                RecruiterToolIconView(
                                    iconRecruiter,
                                    tint,
                                    Modifier.size(22.dp)
                                )
                            }
                        }
                        Spacer(Modifier.height(6.dp))
                        // The font scale is capped at 1.15, and the title is single-line with
                        // unbounded width, so a long label extends past its tile instead of
                        // wrapping.
                        CapFontScale(1.15f) {
                            Text(
                                item.title,
                                modifier = Modifier.wrapContentWidth(unbounded = true),
                                fontSize = 13.sp,
                                lineHeight = 18.sp,
                                color = if (secondary) ModifierHelpers.secondaryInk() else ModifierHelpers.primaryInk(),
                                softWrap = false,
                                maxLines = 1,
                            )
                        }
                    }
                }
                repeat(4 - rowItems.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun MiniProgramCheckmarkIcon(modifier: Modifier = Modifier) {
    // The draw lambda is remembered, so Canvas receives the same instance on each recomposition.
    // The three points are fractions of the canvas size and the stroke is 12% of the shorter side,
    // so the check scales with any modifier size.
    Canvas(
        modifier = modifier, onDraw = remember<DrawScope.() -> Unit> {
            {
                val path = Path().apply {
                    moveTo(size.width * 0.2f, size.height * 0.52f)
                    lineTo(size.width * 0.42f, size.height * 0.72f)
                    lineTo(size.width * 0.8f, size.height * 0.3f)
                }
                drawPath(
                    path,
                    Color.White,
                    style = Stroke(width = size.minDimension * 0.12f, cap = StrokeCap.Round)
                )
            }
        }
    )
}

/** 小圆点标记。 */
@JvmName("ColorDot")
@Composable
fun ColorDot(color: Color, modifier: Modifier = Modifier) {
    Box(modifier.size(8.dp).background(color, CircleShape))
}

/** Entry the Java restart lambda (ScreenContentLambda) calls: (changed, modifier, composer, default). */
@Composable
internal fun miniProgramCheckmarkIcon(changed: Int, modifier: Modifier) = MiniProgramCheckmarkIcon(modifier)

@Composable
private fun MiniProgramConsultantPersonIcon(
    modifier: Modifier = Modifier,
    tint: Color = AppColors.personIconTint,
) {
    // Remembered per tint, so the drawing lambda is rebuilt only when the colour changes. The head
    // is a circle of radius 0.2 × width centred at 32% of the height. The shoulders are the filled
    // upper half of an ellipse centred at 90% of the height, covering 60% to 90% of it.
    val painterBody = remember<DrawScope.() -> Unit>(tint) {
        {
            val w = size.width
            val h = size.height
            // Head
            drawCircle(tint, radius = w * 0.2f, center = Offset(w / 2f, h * 0.32f))
            // Shoulders
            drawArc(
                tint,
                startAngle = 180f,
                sweepAngle = 180f,
                useCenter = true,
                topLeft = Offset(w * 0.18f, h * 0.6f),
                size = Size(w * 0.64f, h * 0.6f)
            )
        }
    }
    Canvas(modifier = modifier, onDraw = painterBody)
}

/** 小程序顾问电话图标。 */
@Composable
private fun MiniProgramConsultantPhoneIcon(
    modifier: Modifier = Modifier,
) = Image(painterResource(2131165347), null, modifier)

@Composable
internal fun miniProgramConsultantPhoneIcon(changed: Int, modifier: Modifier) = MiniProgramConsultantPhoneIcon(modifier)

/** 工具入口图标：按图标自带的字形绘制，描边粗细 1.8。 */
@Composable
private fun RecruiterToolIconView(
    icon: RecruiterToolIcon,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    MineToolGlyph(icon.pathData, tint, 1.8f, modifier)
}

/** 顶栏闪变后恢复列表滚动位置：锚点跨重组保存，重新进入时滚回。 */
@Composable
private fun RestoreMineListPositionAfterBarFlicker(listState: LazyListState) {
    // Saved across recreation so a pending anchor survives it; -1 means there is nothing to
    // restore.
    var anchorIndex by rememberSaveable { mutableStateOf(-1) }
    var anchorOffset by rememberSaveable { mutableStateOf(0) }
    // When the effect starts, a saved anchor is applied once and then reset to -1, so a later
    // restart does not jump back again.
    LaunchedEffect(listState) {
        if (anchorIndex >= 0) {
            listState.scrollToItem(anchorIndex, anchorOffset)
            anchorIndex = -1
        }
        // 记录上一次的滚动位置；列表项数变化（顶栏闪变）时把它记为待恢复的锚点
        var lastIndex = 0
        var lastOffset = 0
        var lastCount = -1
        // snapshotFlow emits whenever the first visible index, its offset or the item count
        // changes. The first emission only seeds the last values, because lastCount starts at -1.
        snapshotFlow {
            Triple(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset,
                listState.layoutInfo.totalItemsCount,
            )
        }.collect { (index, offset, count) ->
            if (lastCount >= 0 && count != lastCount) {
                // Example: the list is at item 3 with offset 40 and the item count changes from 5
                // to 4. The anchor becomes (3, 40), the position seen before the change, and it is
                // applied the next time this effect starts.
                anchorIndex = lastIndex
                anchorOffset = lastOffset
            }
            lastIndex = index
            lastOffset = offset
            lastCount = count
        }
    }
}


// ── 简历完善度横幅 ──

@Composable
private fun ResumeCompletenessBanner(completeness: Int, onOpenProfile: () -> Unit) {
    // clickable is applied after applyMineCardStyle, so the tap area and ripple cover only the
    // card, not the gutter. The asymmetric padding that follows pads the content inside the card.
    Row(
        modifier = Modifier.fillMaxWidth()
            .applyMineCardStyle(AppColors.bgWhite)
            .clickable { onOpenProfile() }
            .padding(MinePad, 14.dp, 14.dp, 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                "简历完善度 $completeness%",
                color = AppColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                if (completeness >= 100) "简历已完善，求职更顺利" else "完善简历获得更多机会",
                color = AppColors.textTertiary,
                fontSize = 12.sp,
            )
        }
        // The progress track takes the width left between the text column and the arrow.
        Box(
            Modifier.weight(1f).height(4.dp).clip(RoundedCornerShape(2.dp))
                .background(AppColors.brandSubtleContainer),
        ) {
            // The fill width is completeness / 100f of the track; for example, 60 fills 60% of it.
            Box(
                Modifier.fillMaxWidth(completeness / 100f).fillMaxHeight()
                    .background(AppColors.brandAction, RoundedCornerShape(2.dp)),
            )
        }
        Text("›", color = AppColors.textPlaceholder, fontSize = 18.sp, lineHeight = 18.sp)
    }
}

/**
 * Light theme uses a fixed line colour; dark theme uses the theme's light border colour.
 */
@Composable
private fun mineLineColor() = if (AppColors.isDarkThemeEnabled()) AppColors.borderLight else Color(0xFFF1F3F6)

/**
 * Ink for tool-tile icons in MineToolsCard. In light theme it differs from mineInk, the header
 * text colour.
 */
@Composable
private fun minePlainInk() = if (AppColors.isDarkThemeEnabled()) AppColors.textPrimary else Color(0xFF3A3F47)

/**
 * Each request is caught separately. A failed company fetch leaves hrCompany unchanged and does
 * not stop the consultant fetch. Returns whether the company loaded.
 */
suspend fun loadRecruiterCoreData(tk: String, loading: MutableState<Boolean>, hrCompany: MutableState<Company?>, hrConsultant: MutableState<Consultant?>): Boolean { loading.value = false
                    var companyLoaded = false
                    try {
                        hrCompany.value = APIClient.get<Company>("/companies/mine")
                        companyLoaded = true
                    } catch (e: Exception) {
                        AppLogger.e("MineScreen hr company failed", 4, e)
                    }
                    try {
                        val consultant = APIClient.get<Consultant>("/companies/mine/consultant")
                        // Only apply the result while the tenant is still the one the load was started for
                        val nowTk = TenantManager.currentTenantId()?.toString() ?: "default"
                        if (nowTk == tk) {
                            hrConsultant.value = consultant
                            // Stamping consultantTenantKey ties the consultant to this tenant.
                            // MineScreen uses the stamp to decide whether to show the consultant,
                            // and loadMineState uses it to decide whether a recruiter cache is
                            // fresh.
                            MinePageCache.consultantTenantKey = tk
                        }
                    } catch (e: Exception) {
                        val nowTk = TenantManager.currentTenantId()?.toString() ?: "default"
                        if (nowTk == tk) {
                            // A failure for the same tenant clears both the consultant and its
                            // stamp, so loadMineState treats the recruiter cache as stale and the
                            // dialog falls back to the site phone. A failure after a tenant switch
                            // leaves both untouched.
                            hrConsultant.value = null
                            MinePageCache.consultantTenantKey = null
                        }
                        AppLogger.e("MineScreen hr consultant failed", 4, e)
                    }
                    return companyLoaded }

/**
 * The two requests are independent: a failed quota request leaves the previous quota in place and
 * the stats are still requested. Failures are caught as Exception and only logged.
 */
suspend fun loadRecruiterQuotaAndStats(hrQuota: MutableState<VipQuota?>, hrStats: MutableState<HrStats?>) {
                    try {
                        hrQuota.value = APIClient.get<VipQuota>("/companies/mine/vip")
                    } catch (e: Exception) {
                        AppLogger.e("MineScreen hr vipQuota failed", 4, e)
                    }
                    try {
                        hrStats.value = APIClient.get<HrStats>("/companies/mine/stats")
                    } catch (e: Exception) {
                        AppLogger.e("MineScreen hr stats failed", 4, e)
                    } }

// Loads the seeker's resume, application, favorite, interview and chat counts into the shared counts state.
// Returns true only when every request succeeded.
suspend fun loadSeekerData(
    context: Context,
    resumeState: MutableState<Resume?>,
    employedPromptState: MutableState<Boolean>,
    countsState: MutableState<Map<String, Any>?>
): Boolean {
    var seekerLoaded = false
    try {
        // An anonymous TypeToken subclass keeps the List<Resume> element type at runtime, so the
        // response decodes into Resume objects.
        val type = object : com.google.gson.reflect.TypeToken<List<Resume>>() {}.type
        val resumes = APIClient.request<List<Resume>>(method = "GET", path = "/resumes", type = type)
        // The default resume is preferred, otherwise the first one. An empty list sets the state
        // to null and still counts as a successful load.
        resumeState.value = resumes.firstOrNull { it.isDefault == true } ?: resumes.firstOrNull()
        seekerLoaded = true
        if (resumeState.value?.seekingStatus == "employed_closed") {
            // The prompt timestamp lives in the private valdano_mine preferences, so the throttle
            // persists across app launches.
            val prefs = context.getSharedPreferences("valdano_mine", Context.MODE_PRIVATE)
            val now = System.currentTimeMillis()
            val lastPromptAt = prefs.getLong("seeking_modify_prompt_at", 0L)
            // Prompt at most once every seven days
            if (now - lastPromptAt >= 604800000L) {
                // The timestamp is written before the prompt is shown, so loads within the next
                // 604,800,000 ms (seven days) do not prompt again even if the dialog is dismissed.
                // On first run lastPromptAt is 0, so the check passes.
                prefs.edit().putLong("seeking_modify_prompt_at", now).apply()
                employedPromptState.value = true
            }
        }
    } catch (err: CancellationException) {
        // Cancellation is rethrown, so leaving or restarting the load stops it instead of logging
        // it as a resume failure.
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker resumes failed", throwable = err)
    }

    // The counts start as a copy of the previous map, so a failed request keeps the old value
    // under its key. The new map is published once, at the end.
    val currentCounts = countsState.value ?: emptyMap()
    val newCounts = currentCounts.toMutableMap()
    var appCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineTotalCount>() {}.type
        // page 1 with pageSize 1 keeps the response small; only the total count field is read.
        val res = APIClient.request<MineTotalCount>(method = "GET", path = "/applications", query = mapOf("page" to "1", "pageSize" to "1"), type = type)
        newCounts["applicationCount"] = res.count
        appCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker application count failed", throwable = err)
    }

    var favoriteCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineTotalCount>() {}.type
        val res = APIClient.request<MineTotalCount>(method = "GET", path = "/favorites/jobs", query = mapOf("page" to "1", "pageSize" to "1"), type = type)
        newCounts["favoriteCount"] = res.count
        favoriteCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker favorite count failed", throwable = err)
    }

    var interviewCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineInterviewCount>() {}.type
        val res = APIClient.request<MineInterviewCount>(method = "GET", path = "/im/my-interviews/count", type = type)
        newCounts["interviewCount"] = res.count
        interviewCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        // After a failed request, an existing numeric interview count is converted to Int, so a
        // value such as 3.0 is stored as 3.
        AppLogger.e("MineScreen seeker interview count failed", throwable = err)
        (newCounts["interviewCount"] as? Number)?.let { newCounts["interviewCount"] = it.toInt() }
    }

    var chatCountLoaded = false
    try {
        val type = object : com.google.gson.reflect.TypeToken<MineTotalCount>() {}.type
        val res = APIClient.request<MineTotalCount>(method = "GET", path = "/im/conversations", query = mapOf("page" to "1", "pageSize" to "1", "role" to "seeker"), type = type)
        newCounts["chatCount"] = res.count
        chatCountLoaded = true
    } catch (err: CancellationException) {
        throw err
    } catch (err: Exception) {
        AppLogger.e("MineScreen seeker chat count failed", throwable = err)
        (newCounts["chatCount"] as? Number)?.let { newCounts["chatCount"] = it.toInt() }
    }

    countsState.value = newCounts
    // A single failed request returns false. loadMineState then leaves the cache stamps unset and
    // loads again next time, while the counts that did load are still shown.
    return seekerLoaded && appCountLoaded && favoriteCountLoaded && interviewCountLoaded && chatCountLoaded
}

/** 加载站点设置（公司名、ICP、客服/举报电话、各类许可证信息） */
suspend fun loadSiteSettings(
    companyName: MutableState<String>,
    icpNumber: MutableState<String>,
    contactPhone: MutableState<String>,
    reportPhone: MutableState<String>,
    contactWorkTime: MutableState<String>,
    appFilingCode: MutableState<String>,
    publicSecurityRecord: MutableState<String>,
    businessLicenseCode: MutableState<String>,
    businessLicenseImage: MutableState<String>,
    humanResourceLicense: MutableState<String>,
    resourcesServiceImage: MutableState<String>,
    telecomLicense: MutableState<String>,
    valueAddedTelecomImage: MutableState<String>,
) {
    // The tenant key is captured before the request and compared after it, in the same
    // default-for-null format that MineScreen and the recruiter loader use.
    val tenantAtStart = TenantManager.currentTenantId()?.toString() ?: "default"
    val applied = runCatching {
        // The type token decodes the response as a string map, so a missing key reads as null and
        // falls back to an empty string below.
        val dto: Map<String, String?> = APIClient.request(
            "GET",
            "/system/site-settings",
            null,
            type = object : TypeToken<Map<String, String?>>() {}.type,
        )
        // 请求期间租户已切换 → 不写入
        if ((TenantManager.currentTenantId()?.toString() ?: "default") != tenantAtStart) {
            false
        } else {
            // businessLicenseName is used first. If it is missing or blank, company is used, and
            // if that is missing too, the value is empty. Example: a blank businessLicenseName
            // with company set to 某公司 gives 某公司.
            companyName.value = (dto["businessLicenseName"] ?: "").ifBlank { dto["company"] ?: "" }
            // icpNumber is the only value written without trimming.
            icpNumber.value = dto["icpNumber"] ?: ""
            contactPhone.value = (dto["contactPhone"] ?: "").trim()
            reportPhone.value = (dto["reportPhone"] ?: "").trim()
            contactWorkTime.value = (dto["contactWorkTime"] ?: "").trim()
            appFilingCode.value = (dto["appFilingCode"] ?: "").trim()
            publicSecurityRecord.value = (dto["publicSecurityRecord"] ?: "").trim()
            businessLicenseCode.value = (dto["businessLicenseCode"] ?: "").trim()
            businessLicenseImage.value = (dto["businessLicenseImage"] ?: "").trim()
            humanResourceLicense.value = (dto["humanResourceLicense"] ?: "").trim()
            resourcesServiceImage.value = (dto["resourcesServiceImage"] ?: "").trim()
            telecomLicense.value = (dto["telecomLicense"] ?: "").trim()
            valueAddedTelecomImage.value = (dto["valueAddedTelecomImage"] ?: "").trim()
            // 账号关联开关
            AccountSwitcher.setAccountLinkOpen(dto["accountLinkOpen"] == "true")
            true
        }
    }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
    // 未成功写入（失败或租户已切换）→ 清空客服与举报电话
    if (!applied) {
        // On failure or a tenant switch, only the two phone numbers are cleared, which hides their
        // footer links. The other fields keep their previous values.
        contactPhone.value = ""
        reportPhone.value = ""
    }
}

// Refreshes the mine page's cached data when the page is activated, guarded by a mutex.
internal suspend fun loadMineState(
    mutex: Mutex,
    tenantKey: String,
    store: UserStore,
    companyName: MutableState<String>,
    icpNumber: MutableState<String>,
    contactPhone: MutableState<String>,
    reportPhone: MutableState<String>,
    contactWorkTime: MutableState<String>,
    appFilingCode: MutableState<String>,
    publicSecurityRecord: MutableState<String>,
    businessLicenseCode: MutableState<String>,
    businessLicenseImage: MutableState<String>,
    humanResourceLicense: MutableState<String>,
    resourcesServiceImage: MutableState<String>,
    telecomLicense: MutableState<String>,
    valueAddedTelecomImage: MutableState<String>,
    isLoggedIn: State<Boolean>,
    currentRole: State<UserRole?>,
    currentUser: State<User?>,
    seekingStatusPrompt: MutableState<Boolean>,
    recruiterCompany: MutableState<Company?>,
    consultant: MutableState<Consultant?>,
    context: Context,
    resume: MutableState<Resume?>,
    seekerStats: MutableState<Map<String, Any>?>,
    vipQuota: MutableState<VipQuota?>,
    hrStats: MutableState<HrStats?>
) {
    // The whole sequence runs under the lock. Two refreshes, such as the launch and the resume
    // paths, therefore run one after the other, and the second sees the cache stamps the first
    // wrote.
    mutex.withLock {
        loadSiteSettings(
            companyName,
            icpNumber,
            contactPhone,
            reportPhone,
            contactWorkTime,
            appFilingCode,
            publicSecurityRecord,
            businessLicenseCode,
            businessLicenseImage,
            humanResourceLicense,
            resourcesServiceImage,
            telecomLicense,
            valueAddedTelecomImage
        )
        // Stops here if the load was cancelled during the site settings request, before any
        // account data is touched.
        coroutineContext.ensureActive()

        // 未登录时：保留站点设置，跳过账号级懒刷新
        if (!isLoggedIn.value) return@withLock

        // now is taken before loading and stored as lastFetchTime on success, so the five-minute
        // window counts from the start of the last successful load.
        val now = System.currentTimeMillis()
        val forceReloadAt = MineRefreshSignal.getForceReloadAt()
        val effectiveRole = currentRole.value
        val effectiveRoleKey = effectiveRole?.value
        val effectiveUserId = currentUser.value?.id

        // Drop the cache when it was loaded for another user
        if (MinePageCache.loadedUserId != null && MinePageCache.loadedUserId != effectiveUserId) {
            // Clearing the cache when its owner differs from the current user keeps another
            // account's resume, company or counts from being shown.
            MinePageCache.clear()
        }

        // A force-reload signal newer than the last fetch overrides freshness. Example:
        // lastFetchTime 1,000 and a signal at 2,000 force a load, and the signal is cleared once
        // that load succeeds.
        val forceReload = forceReloadAt > MinePageCache.lastFetchTime
        // The cache is fresh only with no force signal, the same role and user, and at most
        // 300,000 ms (five minutes) since the last fetch; for recruiters, the consultant must also
        // belong to this tenant. Example: the same seeker after four minutes skips the load; after
        // six minutes it reloads.
        val cacheFresh =
            !forceReload &&
            (currentRole.value != UserRole.RECRUITER || MinePageCache.consultantTenantKey == tenantKey) &&
            MinePageCache.loadedRole == effectiveRoleKey &&
            MinePageCache.loadedUserId == effectiveUserId &&
            (now - MinePageCache.lastFetchTime) <= 300_000L

        if (!cacheFresh) {
            // 先强刷本地 profile，保留当前角色
            store.syncProfileNow(com.valdano.app.data.store.ProfileSyncMode.PRESERVE_CURRENT_ROLE)
            // The role is read from the store after the profile sync rather than from currentRole,
            // so a role changed by the sync decides which branch loads.
            coroutineContext.ensureActive()

            val roleForLoad = store.currentRole.value
            val fetched = if (roleForLoad == UserRole.RECRUITER) {
                val companyLoaded = loadRecruiterCoreData(
                    tenantKey,
                    seekingStatusPrompt,
                    recruiterCompany,
                    consultant,
                )
                coroutineContext.ensureActive()
                // A recruiter load counts as fetched only when the company loaded and the
                // consultant stamp matches this tenant, which requires the consultant request to
                // have succeeded for it.
                companyLoaded && MinePageCache.consultantTenantKey == tenantKey
            } else {
                loadSeekerData(
                    context,
                    resume,
                    seekingStatusPrompt,
                    seekerStats
                )
            }
            coroutineContext.ensureActive()

            // Cache stamps are written only on a successful load. The recruiter branch counts as
            // fetched only when both company and consultant loaded.
            if (fetched) {
                // Role and user are read from the store after the load, so the stamps describe
                // what was actually loaded, not the values at the start.
                MinePageCache.lastFetchTime = now
                MinePageCache.loadedRole = store.currentRole.value?.value
                MinePageCache.loadedUserId = store.userInfo.value?.id
                if (forceReload) {
                    MineRefreshSignal.clearForceReload()
                }
            }
        }

        // Quota and stats are loaded for recruiters on every call, even when the cache was fresh.
        // Any other role clears the recruiter session and returns.
        if (store.currentRole.value != UserRole.RECRUITER) {
            AccountSwitcher.clearRecruiterSession()
            return@withLock
        }
        loadRecruiterQuotaAndStats(vipQuota, hrStats)
        // The recruiter session is synced only after the quota and stats requests have finished or
        // failed.
        AccountSwitcher.syncRecruiterSession(store)
    }
}

/**
 * The logged-out page's tool cards (MineQuickMenuItem): a tool opens the login page until the user logs in, then its
 * route; 联系客服 opens the consultant popup.
 */
@Composable
internal fun renderQuickMenu(
    isRecruiter: Boolean,
    isLoggedIn: Boolean,
    isNotLoggedIn: Boolean,
    isSubAccount: Boolean,
    companySubAccountEnabled: Boolean,
    propMallPilot: Boolean,
    onNavigate: (String) -> Unit,
    onRequireLogin: () -> Unit,
    onProtectedRoute: () -> Any?,
) = MineQuickMenu(
    isRecruiter, isLoggedIn, isRecruiter, isSubAccount, companySubAccountEnabled, propMallPilot,
    onTextClick = { route -> if (isNotLoggedIn) onRequireLogin() else onNavigate(route as String) },
    onFallbackClick = onRequireLogin,
    onServiceClick = { onProtectedRoute() },
)
