package com.valdano.app.ui.screens.talents

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.api.BrandManager
import com.valdano.app.data.api.RealNameGate
import com.valdano.app.data.api.TalentUnfitStatus
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Application
import com.valdano.app.data.model.Resume
import com.valdano.app.ui.screens.mine.MineRefreshSignal
import components.EmptyStateView
import components.PdfPreview
import components.PhoneContactSheet
import components.ShowToast
import components.UnfitReasonSheet
import labels.CandidateLabelDetailSection
import shared.ContactNameFormatter
import shared.PilotPaywallHost
import shared.PilotPaywallRetryEffect
import shared.rememberPilotPaywall
import app.ui.theme.AppColors

/*
 * Screen for one talent's detail page: it loads the resume, application and
 * favourite state, then lays out the header, cards, bottom bar and dialogs.
 */
@Composable
fun TalentDetailScreen(
    resumeId: Int,
    source: String? = null,
    sourceJobId: Int? = null,
    sourceJobTitle: String? = null,
    applicationId: Int? = null,
    hasCompany: Boolean = false,
    companyProfileLoaded: Boolean = false,
    companyMemberDisabled: Boolean = false,
    onBack: () -> Unit,
    onConversationOpen: (conversationId: Int, title: String) -> Unit = { _, _ -> },
    onRequireLogin: () -> Unit = {},
    onNavigate: ((route: String) -> Unit)? = null,
) {
    val resume = remember { mutableStateOf<com.valdano.app.data.model.Resume?>(null) }
    val application = remember { mutableStateOf<com.valdano.app.data.model.Application?>(null) }
    val applicationUpdating = remember { mutableStateOf(false) }
    val showUnfitSheet = remember { mutableStateOf(false) }
    val unfitTarget = remember { mutableStateOf("talent") }
    val unfitSubmitting = remember { mutableStateOf(false) }
    val talentUnfitStatus = remember { mutableStateOf(TalentUnfitStatus()) }
    val refreshKey = remember { mutableStateOf(0) }
    val isLoading = remember { mutableStateOf(true) }
    val toast = remember { mutableStateOf<String?>(null) }
    val loadError = remember { mutableStateOf(false) }
    val loadErrorMessage = remember { mutableStateOf<String?>(null) }
    val isFavorited = remember { mutableStateOf(false) }
    val favoriteLoading = remember { mutableStateOf(false) }
    val phoneLoading = remember { mutableStateOf(false) }
    val chatLoading = remember { mutableStateOf(false) }
    val phoneActive = remember { mutableStateOf(false) }
    val revealedPhone = remember { mutableStateOf("") }
    val phoneSheetVisible = remember { mutableStateOf(false) }
    val chatActive = remember { mutableStateOf(false) }
    val showPosterDialog = remember { mutableStateOf(false) }
    val posterLoading = remember { mutableStateOf(false) }
    val posterSaving = remember { mutableStateOf(false) }
    val posterBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val posterLink = remember { mutableStateOf<String?>(null) }
    val resumeDownloading = remember { mutableStateOf(false) }
    val resumePdf = remember { mutableStateOf<PdfPreview?>(null) }
    val showCallConfirm = remember { mutableStateOf(false) }
    val callPhonePausedMembership = remember { mutableStateOf(false) }
    val callPhoneOrdinaryFreeAvailable = remember { mutableStateOf(false) }
    val rechargeResumeFolderCount = remember { mutableStateOf(0) }
    val rechargeCoinCount = remember { mutableStateOf(0) }
    val callPhoneConsumptionPreview = remember { mutableStateOf<ConsumptionPreview?>(null) }
    val chatConsumptionPreview = remember { mutableStateOf<ConsumptionPreview?>(null) }
    val chatConsumptionConfirmationRequired = remember { mutableStateOf<Boolean?>(null) }
    val showChatConfirm = remember { mutableStateOf(false) }
    val pendingChatAction = remember { mutableStateOf<String?>(null) }
    val insufficientBalanceScene = remember { mutableStateOf<InsufficientBalanceScene?>(null) }
    val showNoCompanyDialog = remember { mutableStateOf(false) }
    val pilotPaywall = rememberPilotPaywall()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The loaded application's job is preferred over the caller's, matching the query built in the
    // load effect.
    val jobId = application.value?.jobId ?: sourceJobId
    val title = application.value?.job?.title ?: sourceJobTitle

    val onToggleFavorite: () -> Unit = {
        toggleFavorite(onRequireLogin, scope, favoriteLoading, isFavorited, resumeId, toast)
    }
    // These handlers are rebuilt on each composition, so they capture the current jobId and title.
    val onChatAction: (String) -> Unit = { action ->
        startChat(
            action, onRequireLogin, scope, chatLoading, resume, toast, pilotPaywall, phoneActive, revealedPhone,
            chatActive, chatConsumptionPreview, chatConsumptionConfirmationRequired, jobId, title,
            onConversationOpen, pendingChatAction, showChatConfirm, insufficientBalanceScene, showNoCompanyDialog,
        )
    }
    val onUpdateApplicationStatus: (String, String?) -> Unit = { status, reason ->
        updateApplicationStatus(
            status, reason, resumeId, scope, application, applicationUpdating, talentUnfitStatus, showUnfitSheet,
            toast,
        )
    }

    ShowToast(toast.value, { toast.value = null })

    // Every key restarts this effect and cancels any load still running. Bumping refreshKey is how
    // the screen asks for a full reload with the same arguments.
    LaunchedEffect(
        resumeId,
        source,
        sourceJobId,
        sourceJobTitle,
        applicationId,
        refreshKey.value,
        hasCompany,
        companyProfileLoaded,
        companyMemberDisabled,
    ) {
        val hasToken = TokenManager.getToken("access_token") != null
        // Order matters here. A missing token wins over everything else. The missing-company case
        // applies only once the company profile has loaded, so a profile that has not loaded yet
        // falls through to Allowed.
        val access = when {
            !hasToken -> TalentDetailAccess.Login
            companyMemberDisabled -> TalentDetailAccess.MemberDisabled
            companyProfileLoaded && !hasCompany -> TalentDetailAccess.CompleteCompany
            else -> TalentDetailAccess.Allowed
        }
        when (access) {
            TalentDetailAccess.Login -> {
                isLoading.value = false
                onRequireLogin()
            }
            TalentDetailAccess.CompleteCompany -> {
                isLoading.value = false
                resume.value = null
                loadError.value = true
                loadErrorMessage.value = "请先完善企业信息"
                showNoCompanyDialog.value = true
            }
            TalentDetailAccess.MemberDisabled -> {
                isLoading.value = false
                resume.value = null
                loadError.value = true
                loadErrorMessage.value = "企业成员权限已停用，请联系企业管理员"
            }
            TalentDetailAccess.Allowed -> {
                // The previous resume and revealed phone are cleared before loading, so contact
                // data from an earlier key is never shown during a new load.
                isLoading.value = true
                resume.value = null
                revealedPhone.value = ""
                loadError.value = false; loadErrorMessage.value = null
                // Only a positive applicationId is fetched. A failed fetch only raises a toast and
                // leaves loadedApplication null, so the resume still loads as if the page were
                // opened without an application.
                val loadedApplication = applicationId?.takeIf { it > 0 }?.let { id ->
                    runCatching { APIClient.get<Application>("/applications/received/$id") }
                        .onSuccess { MineRefreshSignal.notifyChanged() }
                        .onFailure { error -> toast.value = error.message?.takeIf { it.isNotBlank() } ?: "投递信息加载失败" }
                        .getOrNull()
                }
                // This is assigned even when null, so an application from an earlier key does not
                // linger.
                application.value = loadedApplication
                try {
                    val params: MutableMap<String, String> = LinkedHashMap()
                    // A loaded application overrides the caller's source, job id and title. Blank
                    // strings and non-positive ids are left out of the query. Example: a loaded
                    // application with jobId 12, opened with source "search", sends
                    // source=application and sourceJobId=12.
                    val effectiveSource = if (loadedApplication != null) "application" else source
                    val effectiveJobId = loadedApplication?.jobId ?: sourceJobId
                    val effectiveJobTitle = loadedApplication?.job?.title ?: sourceJobTitle
                    effectiveSource?.takeIf { it.isNotBlank() }?.let { params["source"] = it }
                    effectiveJobId?.takeIf { it > 0 }?.let { params["sourceJobId"] = it.toString() }
                    effectiveJobTitle?.takeIf { it.isNotBlank() }?.let { params["sourceJobTitle"] = it }
                    resume.value = RealNameGate.guard { APIClient.get<Resume>("/resumes/$resumeId", params) }
                    // The number is copied only when the resume reports phoneViewed as true.
                    // Otherwise revealedPhone stays blank, and the bottom bar reads blank as not
                    // yet revealed.
                    val phone = resume.value?.phone?.trim()?.takeIf { resume.value?.phoneViewed == true }
                    revealedPhone.value = phone ?: ""
                    // Contact state is loaded only when the resume carries a userId.
                    resume.value?.userId?.let { userId ->
                        loadTalentDetailContactState(
                            phoneActive,
                            revealedPhone,
                            chatActive,
                            chatConsumptionPreview,
                            chatConsumptionConfirmationRequired,
                            userId,
                        )
                    }
                    // A failed status request keeps the previous value instead of resetting the
                    // unfit state.
                    talentUnfitStatus.value = runCatching {
                        APIClient.get<TalentUnfitStatus>("/recommend/talent-dismiss/$resumeId/status")
                    }.getOrElse { talentUnfitStatus.value }
                } catch (e: Exception) {
                    // Checks run in order: the real-name prompt first, then the no-company case,
                    // then a page message. Only a non-network ApiException with a 4xx status and a
                    // non-blank message is shown on the page. Everything else goes to a toast, and
                    // the page falls back to its generic empty-state text.
                    loadError.value = true
                    if (RealNameGate.isRealNameRequired(e)) {
                        val message = RealNameGate.message(e)
                        loadErrorMessage.value = message
                        RealNameGate.show(message, onDismiss = onBack)
                    } else if (talentLoadErrorOf(e) == TalentLoadError.NoCompany) {
                        loadErrorMessage.value = "请先完善企业信息"
                        showNoCompanyDialog.value = true
                    } else {
                        // Only client-side API errors carry a message meant for the page itself.
                        val message = (e as? ApiException)
                            ?.takeIf { !it.isNetworkError && it.statusCode in 400..499 }
                            ?.message
                            ?.takeIf { it.isNotBlank() }
                        loadErrorMessage.value = message
                        if (message == null) {
                            toast.value = e.message ?: "加载失败"
                        }
                    }
                }
                // Returning here skips the favourite check after a failed load. isLoading must be
                // cleared before returning, or the spinner would stay up.
                if (loadError.value) {
                    isLoading.value = false
                    return@LaunchedEffect
                }
                try {
                    // A missing or non-Boolean "favorited" field counts as not favourited.
                    val FavoriteCheck = APIClient.get<Map<String, Any?>>("/favorites/check", mapOf("targetType" to "resume", "targetId" to resumeId.toString()))
                    isFavorited.value = FavoriteCheck["favorited"] as? Boolean ?: false
                } catch (e: Exception) {
                    // Favourite state is optional; keep the current value on failure.
                }
                isLoading.value = false
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // wasPaused lives inside this effect, so it resets whenever the owner or applicationId
    // changes. A reload happens only on a resume that follows a pause, and only when an
    // applicationId was given.
    DisposableEffect(lifecycleOwner, applicationId) {
        var wasPaused = false
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> wasPaused = true
                Lifecycle.Event.ON_RESUME -> if (wasPaused && applicationId != null) {
                    wasPaused = false
                    refreshKey.value += 1
                }
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        Box(modifier = Modifier.fillMaxWidth().height(44.dp).background(AppColors.bgWhite)) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack, modifier = Modifier.size(40.dp)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
                // The favourite, share and download actions are hidden once loading has failed.
                // Favourite and share also stay disabled until a resume is present.
                if (!loadError.value) {
                    IconButton(
                        onClick = onToggleFavorite,
                        modifier = Modifier.size(36.dp),
                        enabled = resume.value != null && !favoriteLoading.value,
                    ) {
                        Image(
                            painter = painterResource(if (isFavorited.value) 2131165343 else 2131165342),
                            contentDescription = if (isFavorited.value) "取消收藏" else "收藏",
                            modifier = Modifier.size(22.dp),
                        )
                    }
                    IconButton(
                        onClick = {
                            openPoster(scope, resume, showPosterDialog, posterLoading, posterBitmap, posterLink, toast)
                        },
                        modifier = Modifier.size(36.dp),
                        enabled = resume.value != null,
                    ) {
                        Icon(Icons.Outlined.Share, contentDescription = "分享")
                    }
                    if (resume.value != null) {
                        IconButton(
                            onClick = { downloadResume(scope, resume, resumeDownloading, context, resumePdf, toast) },
                            modifier = Modifier.size(36.dp).alpha(if (resumeDownloading.value) 0.4f else 1f),
                            enabled = !resumeDownloading.value,
                        ) {
                            Icon(Icons.Outlined.Download, contentDescription = "下载简历")
                        }
                    }
                }
            }
            Text(
                text = "人才详情",
                modifier = Modifier.align(Alignment.Center),
                color = AppColors.textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        when {
            // Loading takes precedence over content. Every other state without a resume, including
            // the login redirect and the access errors, lands in the empty-state branch below.
            isLoading.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            resume.value != null -> {
                val currentResume = checkNotNull(resume.value)
                Box(Modifier.fillMaxSize()) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(top = 8.dp, bottom = 88.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Box(Modifier.fillMaxWidth()) {
                            ProfileHero(currentResume)
                            // This uses the same positive-id rule as the application fetch.
                            // Without an application, the header chip marks the talent. With one,
                            // the application card's own button opens the sheet with target
                            // "application".
                            if (applicationId == null || applicationId <= 0) {
                                val unfitMarked = talentUnfitStatus.value.marked
                                val chipShape = RoundedCornerShape(16.dp)
                                // The stored reason is shown only while the talent is marked. A
                                // marked status with a null reason still shows the default label.
                                Text(
                                    text = (if (unfitMarked) talentUnfitStatus.value.reason else null) ?: "不合适",
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(top = 12.dp, end = 14.dp)
                                        .border(
                                            1.dp,
                                            if (unfitMarked) AppColors.danger.copy(alpha = 0.35f) else AppColors.border,
                                            chipShape,
                                        )
                                        .background(
                                            if (unfitMarked) AppColors.dangerContainer else AppColors.bgWhite,
                                            chipShape,
                                        )
                                        .clickable {
                                            unfitTarget.value = "talent"
                                            showUnfitSheet.value = true
                                        }
                                        .padding(horizontal = 12.dp, vertical = 8.dp),
                                    color = if (unfitMarked) AppColors.danger else AppColors.textSecondary,
                                    fontSize = 12.sp,
                                )
                            }
                        }
                        SalaryIntentCard(currentResume)
                        application.value?.let { currentApplication ->
                            ApplicationProcessingCard(
                                currentApplication,
                                currentResume,
                                talentUnfitStatus.value.marked,
                                applicationUpdating.value,
                                { onUpdateApplicationStatus("contacted", null) },
                                { onChatAction("application") },
                                {
                                    unfitTarget.value = "application"
                                    showUnfitSheet.value = true
                                },
                            )
                        }
                        CandidateLabelDetailSection(currentResume.userId, onNavigate)
                        WorkExperienceCard(currentResume)
                        ProjectExperienceCard(currentResume)
                        EducationCard(currentResume)
                        TrainingExperienceCard(currentResume)
                        SkillsCard(currentResume)
                        SelfDescriptionCard(currentResume)
                    }
                    BottomActionBar(
                        {
                            requestPhone(
                                onRequireLogin, scope, phoneLoading, resume, toast, phoneActive, revealedPhone,
                                callPhonePausedMembership, callPhoneOrdinaryFreeAvailable, rechargeResumeFolderCount,
                                rechargeCoinCount, callPhoneConsumptionPreview, pilotPaywall, phoneSheetVisible,
                                showCallConfirm, insufficientBalanceScene,
                            )
                        },
                        { onChatAction("chat") },
                        if (phoneActive.value && revealedPhone.value.isBlank()) "查看电话" else "拨打电话",
                        if (chatActive.value) "继续沟通" else "立即沟通",
                        phoneActive.value,
                        chatActive.value,
                        !phoneLoading.value && !chatLoading.value,
                        Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
            else -> Box(
                modifier = Modifier.fillMaxSize().padding(top = 80.dp),
                contentAlignment = Alignment.TopCenter,
            ) {
                EmptyStateView(Icons.Outlined.ErrorOutline, loadErrorMessage.value ?: "加载失败，请稍后重试")
            }
        }
    }

    if (showPosterDialog.value) {
        TalentPosterDialog(
            posterLoading.value,
            posterBitmap.value,
            posterLink.value,
            posterSaving.value,
            { reloadPoster(scope, resume, posterLoading, posterBitmap, posterLink, toast) },
            { savePoster(scope, posterBitmap, toast, posterSaving, context, showPosterDialog) },
            { showPosterDialog.value = false },
        )
    }
    if (resumeDownloading.value) {
        ResumeGeneratingDialog()
    }
    resumePdf.value?.let { pdf ->
        TalentResumePdfViewer(pdf, { resumePdf.value = null })
    }

    if (showCallConfirm.value) {
        // A free view or any separately recharged asset is enough for a frozen membership to
        // continue.
        val hasRechargeAsset = rechargeResumeFolderCount.value > 0 || rechargeCoinCount.value > 0
        val canContinue = callPhoneOrdinaryFreeAvailable.value || hasRechargeAsset
        // Resume folders are named ahead of coins. Example: 2 folders and 50 coins gives
        // "2份单独充值简历夹"; 0 folders and 50 coins gives "50个单独充值招聘币".
        val rechargeAssetText = if (rechargeResumeFolderCount.value > 0) {
            "${rechargeResumeFolderCount.value}份单独充值简历夹"
        } else {
            "${rechargeCoinCount.value}个单独充值招聘币"
        }
        AlertDialog(
            onDismissRequest = { showCallConfirm.value = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmCallPhone(
                        canContinue, scope, showCallConfirm, callPhonePausedMembership, toast, resume, pilotPaywall,
                        phoneLoading, phoneActive, revealedPhone, phoneSheetVisible, insufficientBalanceScene,
                    )
                }) {
                    Text(
                        if (callPhonePausedMembership.value && !callPhoneOrdinaryFreeAvailable.value && !hasRechargeAsset) {
                            "我知道了"
                        } else {
                            "确认查看"
                        },
                    )
                }
            },
            dismissButton = {
                if (!callPhonePausedMembership.value || canContinue) {
                    TextButton(onClick = {
                        cancelCallPhone(scope, showCallConfirm, callPhonePausedMembership, toast)
                    }) {
                        Text(if (callPhonePausedMembership.value) "暂不查看" else "取消")
                    }
                }
            },
            title = { Text(if (callPhonePausedMembership.value) "套餐权益已冻结" else "查看电话") },
            text = {
                val preview = callPhoneConsumptionPreview.value
                val message = if (!callPhonePausedMembership.value) {
                    val defaultMessage = "查看电话将优先消耗套餐内简历夹，简历夹用完后消耗招聘币，确认查看？"
                    // The preview channel picks the text. A coin channel with an amount of 0 or
                    // less, or a missing or unknown channel, uses the generic message.
                    when (preview?.channel) {
                        "recharge_resume_folder" -> "本次查看电话预计消耗1份单独充值简历夹，确认查看？"
                        "unavailable" -> "今日免费查看次数已用完，当前没有可用的简历夹或招聘币，无法继续查看。"
                        "recharge_recruitment_coin" -> if ((preview.amount) > 0) {
                            "本次查看电话预计消耗${preview.amount}个单独充值招聘币，确认查看？"
                        } else {
                            defaultMessage
                        }
                        "resume_folder" -> "本次查看电话预计消耗1份简历夹，确认查看？"
                        "daily_free" -> "本次查看电话预计使用1次今日免费查看次数，不消耗招聘币，确认查看？"
                        "recruitment_coin" -> if ((preview.amount) > 0) {
                            "本次查看电话预计消耗${preview.amount}个招聘币，确认查看？"
                        } else {
                            defaultMessage
                        }
                        else -> defaultMessage
                    }
                } else {
                    val frozenMessage = "套餐权益及历史混合余额已冻结，当前没有可核验的单独充值资产，请联系客服恢复会员。"
                    // Known preview channels are checked before the local free-view and asset
                    // flags, so a server answer wins over the fallback texts. A recharge-coin
                    // preview with an amount of 0 or less falls through to the local flags.
                    when {
                        preview?.channel == "daily_free" ->
                            "套餐权益已冻结，本次预计使用1次今日普通企业免费查看次数，不消耗充值余额。"
                        preview?.channel == "recharge_resume_folder" ->
                            "套餐权益已冻结，本次预计消耗1份单独充值简历夹；如需恢复套餐权益请联系客服。"
                        preview?.channel == "recharge_recruitment_coin" && preview.amount > 0 ->
                            "套餐权益已冻结，本次预计消耗${preview.amount}个单独充值招聘币；如需恢复套餐权益请联系客服。"
                        preview?.channel == "unavailable" -> frozenMessage
                        callPhoneOrdinaryFreeAvailable.value ->
                            "套餐权益已冻结，本次使用今日普通企业免费查看次数，不消耗充值余额。"
                        hasRechargeAsset ->
                            "套餐权益已冻结。本次将按普通企业规则，优先使用$rechargeAssetText；如需恢复套餐权益请联系客服。"
                        else -> frozenMessage
                    }
                }
                Text(message)
            },
        )
    }

    if (showChatConfirm.value) {
        AlertDialog(
            onDismissRequest = { showChatConfirm.value = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmChat(
                        scope, jobId, title, onConversationOpen, pilotPaywall, showChatConfirm, resume,
                        pendingChatAction, chatLoading, chatActive, insufficientBalanceScene, showNoCompanyDialog,
                        toast,
                    )
                }) {
                    Text("确认")
                }
            },
            dismissButton = {
                TextButton(onClick = { showChatConfirm.value = false }) {
                    Text("取消")
                }
            },
            title = { Text("发起在线聊") },
            text = {
                val defaultMessage = "本次沟通将按当前规则使用一次沟通权益，确认继续？"
                val message = when (chatConsumptionPreview.value?.channel) {
                    "unavailable" -> "今日免费在线聊次数已用完，平台未开启超额付费在线聊，当前无法发起。"
                    "blocked" -> "当前账号暂时无法发起在线聊，请联系平台客服。"
                    "daily_free" -> "本次发起在线聊预计使用1次今日免费在线聊次数，不消耗招聘币，确认继续？"
                    "recruitment_coin" -> if ((chatConsumptionPreview.value?.amount ?: 0) > 0) {
                        "本次发起在线聊预计消耗${chatConsumptionPreview.value?.amount}个招聘币，确认继续？"
                    } else {
                        defaultMessage
                    }
                    else -> defaultMessage
                }
                Text(message)
            },
        )
    }

    // The scene is read into a local so the when below can match it as non-null and stay
    // exhaustive over both scenes.
    val currentInsufficientBalanceScene = insufficientBalanceScene.value
    if (currentInsufficientBalanceScene != null) {
        AlertDialog(
            onDismissRequest = { insufficientBalanceScene.value = null },
            confirmButton = {
                TextButton(onClick = {
                    insufficientBalanceScene.value = null
                    onNavigate?.invoke("recharge")
                }) {
                    Text("去充值")
                }
            },
            dismissButton = {
                TextButton(onClick = { insufficientBalanceScene.value = null }) {
                    Text("取消")
                }
            },
            title = { Text("余额不足") },
            text = {
                val message = when (currentInsufficientBalanceScene) {
                    InsufficientBalanceScene.CONTACT -> "简历夹已用完且招聘币余额不足，去充值？"
                    InsufficientBalanceScene.CHAT -> "今日免费在线聊次数已用完且招聘币余额不足，去充值？"
                }
                Text(message)
            },
        )
    }

    if (showNoCompanyDialog.value) {
        AlertDialog(
            onDismissRequest = { showNoCompanyDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showNoCompanyDialog.value = false
                    onNavigate?.invoke("company_profile")
                }) {
                    Text("去完善")
                }
            },
            dismissButton = {
                TextButton(onClick = { showNoCompanyDialog.value = false }) {
                    Text("取消")
                }
            },
            title = { Text("提示") },
            text = { Text("请先完善企业信息后再查看人才") },
        )
    }

    if (showUnfitSheet.value) {
        UnfitReasonSheet(
            talentUnfitStatus.value.reason,
            unfitSubmitting.value || applicationUpdating.value,
            {
                // The sheet cannot be dismissed while an unfit submission or a status update is
                // running.
                if (!unfitSubmitting.value && !applicationUpdating.value) {
                    showUnfitSheet.value = false
                }
            },
            { reason ->
                submitUnfitReason(
                    reason, onUpdateApplicationStatus, scope, unfitTarget, resumeId, unfitSubmitting,
                    talentUnfitStatus, showUnfitSheet, toast,
                )
            },
        )
    }

    if (phoneSheetVisible.value) {
        val contactName = ContactNameFormatter.format(resume.value?.gender, resume.value?.realName)
        // A fixed display name is used when no brand is set or the brand's name is blank.
        val brandName = BrandManager.currentBrand.value?.displayName?.takeIf { it.isNotBlank() } ?: "示例招聘"
        PhoneContactSheet(revealedPhone.value, contactName, brandName, { phoneSheetVisible.value = false })
    }

    PilotPaywallHost(onNavigate)
    // The action the paywall interrupted is run again, chosen by its feature.
    PilotPaywallRetryEffect { feature, _ ->
        retryAfterPaywall(
            feature, onChatAction, onRequireLogin, scope, phoneLoading, resume, toast, phoneActive, revealedPhone,
            callPhonePausedMembership, callPhoneOrdinaryFreeAvailable, rechargeResumeFolderCount, rechargeCoinCount,
            callPhoneConsumptionPreview, pilotPaywall, phoneSheetVisible, showCallConfirm, insufficientBalanceScene,
        )
    }
}
