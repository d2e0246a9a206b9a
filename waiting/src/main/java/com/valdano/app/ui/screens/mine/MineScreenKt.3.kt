package com.valdano.app.ui.screens.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.valdano.app.data.api.TenantManager
import com.valdano.app.data.repo.WechatMpBindRepository
import com.valdano.app.data.store.AdminEntryStore
import com.valdano.app.data.store.UserStore
import components.WechatMpBindDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import theme.bgPrimary
import theme.bgWhite
import theme.brandAction
import theme.brandLight
import theme.isDarkThemeEnabled
import theme.textPrimary
import theme.textSecondary

// 单个汉字的姓名（只有姓氏时补称呼）
private val mineSingleChinesePattern = Regex("^[\\u4e00-\\u9fa5]$")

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
    val userState = userStore.user.collectAsState()
    val user = userState.value
    val displayName = sanitizeDisplayName(user?.realName)?.let {
        // A single Chinese character is treated as a surname only and gets "先生" appended, e.g. "王"
        // becomes "王先生"; otherwise the name falls back to nickname, then WeChat nickname, then
        // "用户".
        if (mineSingleChinesePattern.matches(it)) it + "先生" else it
    }
        ?: sanitizeDisplayName(user?.nickname)
        ?: sanitizeDisplayName(user?.wechatNickname)
        ?: "用户"

    val currentRoleState = userStore.currentRole.collectAsState()
    val isLoggedInState = userStore.isLoggedIn.collectAsState()
    // These states come from MinePageCache rather than being remembered here, so their values do
    // not depend on this composition's lifetime.
    val resumeState = MinePageCache.resume
    val vipQuotaState = MinePageCache.vipQuota
    val hrStatsState = MinePageCache.hrStats
    val consultantState = MinePageCache.consultant
    val recruiterCompanyState = MinePageCache.recruiterCompany
    val seekerStatsState = MinePageCache.seekerStats
    val fontSizeState = userStore.fontSize.collectAsState()
    val adminInfo = AdminEntryStore.info.collectAsState()
    // Collecting tenantId makes a tenant switch recompose the screen, so tenantIdInt and tenantKey
    // below are read again. tenantKey is "default" when there is no integer tenant id.
    val tenantId = TenantManager.tenantId.collectAsState()
    val tenantIdInt = TenantManager.currentTenantId()
    val tenantKey = tenantIdInt?.toString() ?: "default"

    val showConsultantDialog = remember { mutableStateOf(false) }
    val showSeekingStatusPrompt = remember { mutableStateOf(false) }
    val pendingSitePhone = remember { mutableStateOf<MineSitePhoneAction?>(null) }
    val mpBind = remember { MpBindEntryState() }

    // 登录后查询公众号绑定状态，失败时按未知处理
    LaunchedEffect(isLoggedInState.value, userState.value?.id) {
        // Logging out clears the bind state, so a dialog from the previous account cannot show.
        if (!isLoggedInState.value) {
            mpBind.update(null)
            return@LaunchedEffect
        }
        // Any failure from the status call becomes null, which update receives the same way as the
        // logged-out case.
        val status = runCatching { WechatMpBindRepository.status() }.getOrNull()
        mpBind.update(status)
    }

    // Site fields survive configuration changes through rememberSaveable and stay empty strings
    // until a refresh writes them.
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

    val isRecruiter = userStore.isRecruiter()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // One Mutex is shared by the key-driven refresh and the ON_RESUME refresh, so both paths pass
    // the same lock to refreshMineData.
    val refreshMutex = remember { Mutex() }

    // The refresh reruns on activation, role, login or tenant change. While the screen is
    // inactive, nothing is fetched.
    LaunchedEffect(isActive, currentRoleState.value, isLoggedInState.value, tenantId.value) {
        if (!isActive) {
            return@LaunchedEffect
        }
        refreshMineData(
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
        // The observer captures isActive and tenantKey from this composition. The effect keys
        // recreate it whenever these change, so a resume never refreshes with a stale tenant or
        // role.
        val observer = LifecycleEventObserver { _, event ->
            if (isActive && event == Lifecycle.Event.ON_RESUME) {
                coroutineScope.launch {
                    refreshMineData(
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
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose or a key change keeps one observer at a time; without
        // this, every re-key would add another resume refresh.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // 管理入口按账号（id + 手机号）区分
    val adminEntryAccountKey = userState.value?.let { "${it.id}:${it.phone ?: ""}" }
    // The key changes when the account id or phone changes, so a different account triggers a new
    // admin-entry refresh. A null phone gives "id:".
    LaunchedEffect(isActive, isLoggedInState.value, adminEntryAccountKey) {
        if (isActive && isLoggedInState.value && adminEntryAccountKey != null) {
            AdminEntryStore.refresh(adminEntryAccountKey)
        }
    }

    val listState = rememberLazyListState()
    RestoreMineListPositionAfterBarFlicker(listState)
    // While logged in, exactly one of the recruiter or seeker sections applies; while logged out,
    // neither does.
    val showRecruiterSection = isLoggedInState.value && isRecruiter
    val showSeekerSection = isLoggedInState.value && !isRecruiter

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(bgPrimary),
        state = listState
    ) {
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
    }

    // mpBind alone decides visibility; dismiss and confirm are routed back to it.
    if (mpBind.showDialog) {
        WechatMpBindDialog({ mpBind.dismiss() }, { mpBind.confirm() })
    }

    // The request is captured as a local value, so the dial and copy actions still have the phone
    // after pendingSitePhone is set to null.
    val request = pendingSitePhone.value
    if (request != null) {
        AlertDialog(
            onDismissRequest = { pendingSitePhone.value = null },
            confirmButton = {
                TextButton(onClick = {
                    pendingSitePhone.value = null
                    context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${request.phone}")))
                }) { Text("拨打") }
            },
            dismissButton = {
                Row {
                    TextButton(onClick = { pendingSitePhone.value = null }) { Text("取消") }
                    // Copying puts the plain number on the clipboard under the label "phone", then
                    // closes the dialog without dialing.
                    TextButton(onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("phone", request.phone))
                        pendingSitePhone.value = null
                    }) { Text("复制") }
                }
            },
            title = { Text(request.title) },
            text = { Text(request.message) }
        )
    }

    if (showConsultantDialog.value) {
        // 顾问只在同一租户且已分配专属客服时有效
        val activeConsultant = consultantState.value?.takeIf {
            // The cached consultant counts only when it was cached for this tenantKey and
            // hasSalesman is exactly true; null is treated as not assigned.
            MinePageCache.consultantTenantKey == tenantKey && it.hasSalesman == true
        }
        // A missing or blank consultant phone falls back to the site service phone, which stays an
        // empty string until a refresh fills it.
        val phone = activeConsultant?.phone?.takeIf { !it.isBlank() } ?: siteServicePhone.value
        // 11 位手机号格式化为 xxx-xxxx-xxxx，已带分隔的号码原样显示
        val formattedPhone = run {
            // Only a number with no dash or whitespace is reformatted, so numbers the backend
            // already separates are shown unchanged.
            if (phone.isNotEmpty() && phone.none { it == '-' || it.isWhitespace() }) {
                val digits = phone.filter { it in '0'..'9' }
                // Only an 11-digit number starting with 1 is split 3-4-4, e.g. "13812345678"
                // becomes "138-1234-5678"; anything else is shown as given.
                if (digits.length == 11 && digits.startsWith('1')) {
                    return@run "${digits.take(3)}-${digits.substring(3, 7)}-${digits.takeLast(4)}"
                }
            }
            phone
        }
        // The name prefix is added only when the name is non-blank; otherwise only the phone is
        // shown.
        val consultantText = activeConsultant?.name?.takeIf { !it.isBlank() }?.let { "$it：$formattedPhone" }
            ?: formattedPhone

        Dialog(onDismissRequest = { showConsultantDialog.value = false }) {
            Column(
                modifier = Modifier
                    .width(290.dp)
                    .clip(MineDialogShape)
                    .background(bgWhite)
                    .padding(horizontal = MineDialogPadding)
                    .padding(top = 28.dp, bottom = MineDialogPadding),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(if (isDarkThemeEnabled()) brandAction else brandLight),
                    contentAlignment = Alignment.Center
                ) {
                    ConsultantBadgeIcon(Modifier.size(18.dp, 11.dp))
                }
                Spacer(Modifier.height(16.dp))
                Text(
                    "已安排专属客服尽快和您联系",
                    color = textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                HorizontalDivider(thickness = 0.5.dp, color = mineDividerColor())
                Spacer(Modifier.height(16.dp))
                Text("您的专属客服", color = textSecondary, fontSize = 13.sp)
                Spacer(Modifier.height(8.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Text(
                        text = consultantText,
                        color = textPrimary,
                        fontSize = 15.sp,
                        modifier = Modifier.clickable {
                            // Dials the raw phone, not formattedPhone, so the dial URI never
                            // contains the inserted dashes.
                            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
                        }
                    )
                }
                Spacer(Modifier.height(20.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(brandAction)
                        .clickable { showConsultantDialog.value = false },
                    contentAlignment = Alignment.Center
                ) {
                    Text("我知道了", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    // This prompt is opened only through showSeekingStatusPrompt, which is passed into
    // refreshMineData.
    if (showSeekingStatusPrompt.value) {
        AlertDialog(
            onDismissRequest = { showSeekingStatusPrompt.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showSeekingStatusPrompt.value = false
                    onNavigate("mine/seeking_status")
                }) { Text("去更新") }
            },
            dismissButton = {
                TextButton(onClick = { showSeekingStatusPrompt.value = false }) { Text("暂不") }
            },
            title = { Text("更新求职状态") },
            text = { Text("是否前往更新您的求职状态？") }
        )
    }
}
