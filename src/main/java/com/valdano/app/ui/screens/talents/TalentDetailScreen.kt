/*
 * Recruiter-side talent detail page built with Jetpack Compose. It loads one resume, optionally
 * the application it arrived through, and the company's contact, favourite and unfit state for
 * that talent, then draws the profile cards with a bottom bar for calling and chatting.
 * TalentDetailScreen owns the page state as remembered MutableState objects and hands them to
 * top-level action functions, which check login and in-flight flags, launch coroutines on the
 * screen's scope and write results and dialog flags back into those states. A LaunchedEffect keyed
 * on the inputs and on refreshKey loads in a fixed order, application first, so its job id and
 * title can tag the resume request. The phone flow goes requestPhone, startCallPhone, then
 * revealPhone or the confirm dialog and confirmCallPhone; the chat flow goes startChat,
 * openConversationAction, then createAndOpenConversation or the confirm dialog and confirmChat.
 */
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
import app.ui.compose.EmptyStateView
import app.ui.compose.PdfPreview
import app.ui.compose.PhoneContactSheet
import app.ui.compose.ShowToast
import app.ui.compose.UnfitReasonSheet
import app.paywall.PilotPaywallHost
import app.paywall.PilotPaywallRetryEffect
import app.paywall.rememberPilotPaywall
import app.ui.theme.AppColors
import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.AppEnv
import com.valdano.app.util.ResumeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.math.max
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.repo.sendAutoGreetingIfNeeded
import app.paywall.PaywallHelper
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.text.style.TextOverflow
import com.valdano.app.data.model.EducationItem
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.shape.CircleShape
import app.ui.compose.AvatarView
import app.ui.compose.SeekerVipMark
import com.valdano.app.util.DateFormatUtils
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import com.valdano.app.data.model.ResumeProjectItem
import com.valdano.app.util.FormatUtils
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import com.valdano.app.data.model.ActivityStatusPresentation
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.icons.filled.AttachFile
import app.paywall.PilotPaywall
import app.paywall.ContactAction
import androidx.compose.material.icons.filled.Check
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.LocalContentColor
import com.valdano.app.R
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.compose.DialogWindowHelpers
import kotlinx.coroutines.withTimeout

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
    // Null until a load succeeds; the body shows the spinner, the cards or the error view
    // depending on this, isLoading and loadErrorMessage.
    val resume = remember { mutableStateOf<com.valdano.app.data.model.Resume?>(null) }
    val application = remember { mutableStateOf<com.valdano.app.data.model.Application?>(null) }
    // True while a status PUT runs; it locks the application card buttons and keeps the unfit
    // sheet from being dismissed.
    val applicationUpdating = remember { mutableStateOf(false) }
    val showUnfitSheet = remember { mutableStateOf(false) }
    // Either "talent" or "application"; submitUnfitReason reads it to choose between marking the
    // talent and rejecting the application.
    val unfitTarget = remember { mutableStateOf("talent") }
    val unfitSubmitting = remember { mutableStateOf(false) }
    // Starts at the default status and is replaced after the load, after a talent dismiss and
    // after a rejection.
    val talentUnfitStatus = remember { mutableStateOf(TalentUnfitStatus()) }
    // Bumping this re-runs the load, because it is one of the LaunchedEffect keys; the lifecycle
    // observer increments it on return from the background.
    val refreshKey = remember { mutableStateOf(0) }
    val isLoading = remember { mutableStateOf(true) }
    val toast = remember { mutableStateOf<String?>(null) }
    val loadError = remember { mutableStateOf(false) }
    val loadErrorMessage = remember { mutableStateOf<String?>(null) }
    val isFavorited = remember { mutableStateOf(false) }
    val favoriteLoading = remember { mutableStateOf(false) }
    val phoneLoading = remember { mutableStateOf(false) }
    val chatLoading = remember { mutableStateOf(false) }
    // True once the company has viewed this talent's phone; revealedPhone may still be blank, and
    // that pairing is what makes the call button read as view-phone.
    val phoneActive = remember { mutableStateOf(false) }
    // Holds the number only when the server reports it as viewed; it is cleared whenever a status
    // sync reports the phone as not viewed.
    val revealedPhone = remember { mutableStateOf("") }
    val phoneSheetVisible = remember { mutableStateOf(false) }
    val chatActive = remember { mutableStateOf(false) }
    val showPosterDialog = remember { mutableStateOf(false) }
    val posterLoading = remember { mutableStateOf(false) }
    val posterSaving = remember { mutableStateOf(false) }
    val posterBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // This state receives the poster error text: openPoster passes it as posterError, and the
    // poster dialog shows it as its error message.
    val posterLink = remember { mutableStateOf<String?>(null) }
    val resumeDownloading = remember { mutableStateOf(false) }
    val resumePdf = remember { mutableStateOf<PdfPreview?>(null) }
    val showCallConfirm = remember { mutableStateOf(false) }
    // Filled by startCallPhone from the call-phone status; with the next four values it decides
    // the wording and the buttons of the call confirm dialog.
    val callPhonePausedMembership = remember { mutableStateOf(false) }
    val callPhoneOrdinaryFreeAvailable = remember { mutableStateOf(false) }
    val rechargeResumeFolderCount = remember { mutableStateOf(0) }
    val rechargeCoinCount = remember { mutableStateOf(0) }
    val callPhoneConsumptionPreview = remember { mutableStateOf<ConsumptionPreview?>(null) }
    val chatConsumptionPreview = remember { mutableStateOf<ConsumptionPreview?>(null) }
    // Null means not yet known; openConversationAction treats null like true and asks for
    // confirmation, going straight to the chat only on an explicit false.
    val chatConsumptionConfirmationRequired = remember { mutableStateOf<Boolean?>(null) }
    val showChatConfirm = remember { mutableStateOf(false) }
    // The chat action ("chat" or "application") parked while the confirm dialog is open;
    // confirmChat reads it and resets it to null.
    val pendingChatAction = remember { mutableStateOf<String?>(null) }
    // A non-null scene shows the insufficient-balance dialog, and the scene picks its text.
    val insufficientBalanceScene = remember { mutableStateOf<InsufficientBalanceScene?>(null) }
    val showNoCompanyDialog = remember { mutableStateOf(false) }
    // Passed into the chat and phone actions so that their error paths can offer paywall errors to
    // it first.
    val pilotPaywall = rememberPilotPaywall()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // The job of a loaded application wins over the one passed in through navigation; both chat
    // entry points send these with the new conversation.
    val jobId = application.value?.jobId ?: sourceJobId
    val title = application.value?.job?.title ?: sourceJobTitle

    // These lambdas bind the screen's states into the top-level action functions, so the UI and
    // the paywall retry call them with only the varying arguments.
    val onToggleFavorite: () -> Unit = {
        toggleFavorite(onRequireLogin, scope, favoriteLoading, isFavorited, resumeId, toast)
    }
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

    // Shows the current toast text and clears it on dismissal, so setting the same message again
    // shows it again.
    ShowToast(toast.value, { toast.value = null })

    // Re-runs the whole load whenever a navigation input, a company flag or refreshKey changes; a
    // change cancels the running load, which is why CancellationException is rethrown below
    // instead of being treated as a failure.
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
        // Order matters: a missing token wins, then a disabled membership, and a missing company
        // only counts once the company profile has loaded. For example, with a token,
        // companyProfileLoaded false and hasCompany false, the result is Allowed, so the page
        // loads instead of prompting too early.
        val access = when {
            !hasToken -> TalentDetailAccess.Login
            companyMemberDisabled -> TalentDetailAccess.MemberDisabled
            companyProfileLoaded && !hasCompany -> TalentDetailAccess.CompleteCompany
            else -> TalentDetailAccess.Allowed
        }
        when (access) {
            TalentDetailAccess.Login -> {
                isLoading.value = false
                // Only stops the spinner and asks the host to log in; the resume keeps whatever
                // value it had.
                onRequireLogin()
            }
            TalentDetailAccess.CompleteCompany -> {
                isLoading.value = false
                // Clearing the resume sends the body to the error view, which shows the
                // complete-company message while the dialog opens.
                resume.value = null
                loadError.value = true
                loadErrorMessage.value = "请先完善企业信息"
                showNoCompanyDialog.value = true
            }
            TalentDetailAccess.MemberDisabled -> {
                isLoading.value = false
                // Shows the disabled-member message in the error view; no dialog opens in this
                // case.
                resume.value = null
                loadError.value = true
                loadErrorMessage.value = "企业成员权限已停用，请联系企业管理员"
            }
            TalentDetailAccess.Allowed -> {
                // Resets the previous result before each load, so a refresh never shows a stale
                // resume or number while loading.
                isLoading.value = true
                resume.value = null
                revealedPhone.value = ""
                loadError.value = false; loadErrorMessage.value = null
                // The application is fetched first and only for a positive id; a failure only
                // toasts and leaves application null, so the resume still loads without the
                // application card.
                val loadedApplication = applicationId?.takeIf { it > 0 }?.let { id ->
                    runCatching { APIClient.get<Application>("/applications/received/$id") }
                        .onSuccess { MineRefreshSignal.markForceReload() }
                        .onFailure { error -> if (error is CancellationException) throw error; toast.value = error.message?.takeIf { it.isNotBlank() } ?: "投递信息加载失败" }
                        .getOrNull()
                }
                application.value = loadedApplication
                try {
                    val params: MutableMap<String, String> = LinkedHashMap()
                    // With a loaded application, the request is tagged as coming from it, and its
                    // job id and title replace the navigation ones; blank strings and non-positive
                    // ids stay out of the query. For example, an application with jobId 5 sends
                    // source=application and sourceJobId=5 even if sourceJobId was 3.
                    val effectiveSource = if (loadedApplication != null) "application" else source
                    val effectiveJobId = loadedApplication?.jobId ?: sourceJobId
                    val effectiveJobTitle = loadedApplication?.job?.title ?: sourceJobTitle
                    effectiveSource?.takeIf { it.isNotBlank() }?.let { params["source"] = it }
                    effectiveJobId?.takeIf { it > 0 }?.let { params["sourceJobId"] = it.toString() }
                    effectiveJobTitle?.takeIf { it.isNotBlank() }?.let { params["sourceJobTitle"] = it }
                    // Errors from the guarded request, including the real-name case that
                    // isRealNameRequired recognises below, land in the catch block.
                    resume.value = RealNameGate.guard { APIClient.get<Resume>("/resumes/$resumeId", params) }
                    // The number from the resume is shown only if the resume itself says it was
                    // viewed; otherwise the field resets to blank.
                    val phone = resume.value?.phone?.trim()?.takeIf { resume.value?.phoneViewed == true }
                    revealedPhone.value = phone ?: ""
                    // Without a user id there is no contact state to sync, and the phone and chat
                    // flags keep their defaults; the Boolean result is ignored, because a failure
                    // only leaves those defaults.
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
                    // A failed unfit-status request keeps the previous value instead of failing
                    // the page, while cancellation still propagates.
                    talentUnfitStatus.value = runCatching {
                        APIClient.get<TalentUnfitStatus>("/recommend/talent-dismiss/$resumeId/status")
                    }.getOrElse { if (it is CancellationException) throw it; talentUnfitStatus.value }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Errors split three ways: a real-name requirement shows the gate and leaves
                    // the page when dismissed, a company-required error opens the complete-company
                    // dialog, and anything else sets the page message or a toast.
                    loadError.value = true
                    if (RealNameGate.isRealNameRequired(e)) {
                        val message = RealNameGate.message(e)
                        loadErrorMessage.value = message
                        RealNameGate.show(message, onDismiss = onBack)
                    } else if (talentLoadErrorOf(e) is TalentLoadError.NoCompany) {
                        loadErrorMessage.value = "请先完善企业信息"
                        showNoCompanyDialog.value = true
                    } else {
                        // Only client-side API errors carry a message meant for the page itself.
                        val message = (e as? ApiException)
                            ?.takeIf { !it.isNetworkError && it.code in 400..499 }
                            ?.message
                            ?.takeIf { it.isNotBlank() }
                        // A null message makes the error view fall back to its generic text, and
                        // the toast carries the raw error. For example, a 500 or a network error
                        // gives a toast, while a 404 with text shows that text on the page.
                        loadErrorMessage.value = message
                        if (message == null) {
                            toast.value = e.message ?: "加载失败"
                        }
                    }
                }
                // After any error the favourite check is skipped; the header hides the favourite
                // button while loadError is set anyway.
                if (loadError.value) {
                    isLoading.value = false
                    return@LaunchedEffect
                }
                try {
                    // A missing or non-Boolean favorited field counts as not favourited.
                    val FavoriteCheck = APIClient.get<Map<String, Any?>>("/favorites/check", mapOf("targetType" to "resume", "targetId" to resumeId.toString()))
                    isFavorited.value = FavoriteCheck["favorited"] as? Boolean ?: false
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // Favourite state is optional; keep the current value on failure.
                }
                // The spinner stops only after the favourite check, so the page first appears with
                // the right star state.
                isLoading.value = false
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Reloads when the user comes back after leaving, but only for pages opened from an
    // application, whose status may have changed meanwhile.
    DisposableEffect(lifecycleOwner, applicationId) {
        // A pause must come before a resume, so the first ON_RESUME after composition does not
        // trigger a second load.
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
        // Removing the observer on dispose stops it from bumping refreshKey after the screen
        // leaves; a new observer is registered if the owner or applicationId changes.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    Column(modifier = Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        // Fixed 44dp top bar: back, favourite, share and download sit at the start, and the title
        // is centred over the whole bar.
        Box(modifier = Modifier.fillMaxWidth().height(44.dp).background(AppColors.bgWhite)) {
            Row(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack, modifier = Modifier.size(40.dp)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回")
                }
                // The action icons are hidden while an error page shows; favourite and share stay
                // disabled until a resume exists.
                if (!loadError.value) {
                    IconButton(
                        onClick = onToggleFavorite,
                        modifier = Modifier.size(36.dp),
                        enabled = resume.value != null && !favoriteLoading.value,
                    ) {
                        // One of two drawable ids is chosen by favourite state, and the content
                        // description switches with it.
                        Image(
                            painter = painterResource(if (isFavorited.value) 2131165343 else 2131165342),
                            contentDescription = if (isFavorited.value) "取消收藏" else "收藏",
                            modifier = Modifier.size(22.dp),
                        )
                    }
                    // The state passed here as the error holder is posterLink, which the poster
                    // dialog later shows as its error text.
                    IconButton(
                        onClick = {
                            openPoster(scope, resume, showPosterDialog, posterLoading, posterBitmap, posterLink, toast)
                        },
                        modifier = Modifier.size(36.dp),
                        enabled = resume.value != null,
                    ) {
                        Icon(Icons.Outlined.Share, contentDescription = "分享")
                    }
                    // Download appears only with a loaded resume; while resumeDownloading is true,
                    // it is disabled and dimmed to 40% opacity.
                    if (resume.value != null) {
                        IconButton(
                            onClick = { ResumeDownloadAction(scope, resume, resumeDownloading, context, resumePdf, toast).invoke() },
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
            // Loading is checked first, so a refresh shows the spinner rather than the error view
            // while the resume is cleared.
            isLoading.value -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            resume.value != null -> {
                // The branch condition guarantees a non-null value; the local copy keeps every
                // card below on one resume object for this composition.
                val currentResume = checkNotNull(resume.value)
                Box(Modifier.fillMaxSize()) {
                    // The 88dp bottom padding leaves room for the overlaid action bar, so the last
                    // card can scroll clear of it.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(top = 8.dp, bottom = 88.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Box(Modifier.fillMaxWidth()) {
                            ProfileHero(currentResume)
                            // The unfit chip appears only when the page was not opened from an
                            // application; with an application, the card's reject button plays
                            // that role.
                            if (applicationId == null || applicationId <= 0) {
                                val unfitMarked = talentUnfitStatus.value.marked
                                val chipShape = RoundedCornerShape(16.dp)
                                // A marked talent shows its stored reason in danger colours; a
                                // marked talent with no reason keeps the danger colours but shows
                                // the default label, and an unmarked one shows the default label
                                // in neutral colours.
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
                                            // Targets the talent, so submitting the sheet calls
                                            // the dismiss endpoint instead of changing the
                                            // application.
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
                        // The application card exists only when an application loaded; its reject
                        // button is highlighted from the talent's unfit mark, not from the
                        // application status.
                        application.value?.let { currentApplication ->
                            ApplicationProcessingCard(
                                currentApplication,
                                currentResume,
                                talentUnfitStatus.value.marked,
                                applicationUpdating.value,
                                { onUpdateApplicationStatus("shortlisted", null) },
                                { onChatAction("application") },
                                {
                                    // Targets the application, so the chosen reason goes into a
                                    // status change to rejected.
                                    unfitTarget.value = "application"
                                    showUnfitSheet.value = true
                                },
                            )
                        }
                        // Loads its own labels by user id and draws nothing while none are found.
                        CandidateLabelDetailSection(currentResume.userId, onNavigate)
                        WorkExperienceCard(currentResume)
                        ProjectExperienceCard(currentResume)
                        EducationCard(currentResume)
                        TrainingExperienceCard(currentResume)
                        SkillsCard(currentResume)
                        SelfDescriptionCard(currentResume)
                    }
                    // The call label reads as view-phone only when access exists but the number is
                    // not yet in hand. Both buttons are disabled together while either the phone
                    // or the chat request runs, so the two flows do not overlap from the bar.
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
                // Shows the message chosen by the load effect, or a generic retry text when none
                // was set, for example after a 500.
                EmptyStateView(Icons.Outlined.ErrorOutline, loadErrorMessage.value ?: "加载失败，请稍后重试")
            }
        }
    }

    // The dialog reads loading, bitmap, error and saving from the screen's states; its retry, save
    // and dismiss callbacks are ResumeDownloadAction and TalentClickAction objects built from
    // those same states.
    if (showPosterDialog.value) {
        TalentPosterDialog(
            posterLoading.value,
            posterBitmap.value,
            posterLink.value,
            posterSaving.value,
            { ResumeDownloadAction(scope, resume, posterLoading, posterBitmap, posterLink, toast).invoke() },
            { ResumeDownloadAction(scope, posterBitmap, toast, posterSaving, context, showPosterDialog).invoke() },
            { TalentClickAction(posterLoading, posterSaving, showPosterDialog, 2).invoke() },
        )
    }
    // A progress dialog covers the screen for as long as the download flag is set.
    if (resumeDownloading.value) {
        ResumeGeneratingDialog()
    }
    // Setting resumePdf composes the viewer, which opens the file once and clears this state
    // through the callback.
    resumePdf.value?.let { pdf ->
        TalentResumePdfViewer(pdf, { resumePdf.value = null })
    }

    if (showCallConfirm.value) {
        // Recharge-only assets still count when the membership is frozen; canContinue is false
        // only when there is no free view and no recharged folder or coin.
        val hasRechargeAsset = rechargeResumeFolderCount.value > 0 || rechargeCoinCount.value > 0
        val canContinue = callPhoneOrdinaryFreeAvailable.value || hasRechargeAsset
        // Resume folders are named first when both exist; for example, 2 folders and 30 coins give
        // the folder text only.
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
                    // With a frozen membership and nothing usable, the confirm button only
                    // acknowledges, and confirmCallPhone then just closes the dialog.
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
                    // This button is hidden when the membership is frozen and nothing can be used,
                    // leaving only the acknowledge button; with a frozen membership, cancelling
                    // also files a contact request.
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
                    // The server's consumption preview picks the text. A coin channel with amount
                    // 0 falls back to the default message, while recruitment_coin with amount 3
                    // shows the three-coin text.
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
                    // For a frozen membership the preview channel decides first, then the
                    // free-view flag, then any recharge asset; for example,
                    // recharge_recruitment_coin with amount 0 falls through to those flags.
                    val frozenMessage = "套餐权益及历史混合余额已冻结，当前没有可核验的单独充值资产，请联系客服恢复会员。"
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
        // Confirming hands the parked action to confirmChat, which opens the conversation with
        // entitlement use allowed; the text follows the chat preview loaded with the contact
        // state.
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

    // Read into a local so the when over the scene works on a non-null value and stays exhaustive.
    val currentInsufficientBalanceScene = insufficientBalanceScene.value
    // Going to recharge closes the dialog first; without onNavigate, it only closes.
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

    // Opened by the access check, by a company-required load error or by chat errors; confirming
    // closes it and routes to the company profile when a navigator exists.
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

    // The sheet starts from the talent's stored reason and shows as busy while either the dismiss
    // call or an application update runs.
    if (showUnfitSheet.value) {
        UnfitReasonSheet(
            talentUnfitStatus.value.reason,
            unfitSubmitting.value || applicationUpdating.value,
            {
                // Dismissal is ignored mid-request, so the sheet stays until the result toast and
                // state update arrive.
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
        // The salutation and brand name label the sheet; a blank or missing brand name falls back
        // to the fixed brand text.
        val contactName = PaywallHelper.formatSalutation(resume.value?.gender, resume.value?.realName)
        val brandName = BrandManager.brand.value?.brandName()?.takeIf { it.isNotBlank() } ?: "示例招聘"
        PhoneContactSheet(revealedPhone.value, contactName, brandName, { phoneSheetVisible.value = false })
    }

    // PilotPaywallHost receives the navigator; PilotPaywallRetryEffect reports a feature string
    // that retryAfterPaywall maps back to the chat or phone action.
    PilotPaywallHost(onNavigate)
    PilotPaywallRetryEffect { feature, _ ->
        retryAfterPaywall(
            feature, onChatAction, onRequireLogin, scope, phoneLoading, resume, toast, phoneActive, revealedPhone,
            callPhonePausedMembership, callPhoneOrdinaryFreeAvailable, rechargeResumeFolderCount, rechargeCoinCount,
            callPhoneConsumptionPreview, pilotPaywall, phoneSheetVisible, showCallConfirm, insufficientBalanceScene,
        )
    }
}

/**
 * Builds a 750×1280 share poster for one resume on the IO dispatcher. It fetches the first resume
 * poster template and a code image, with each failure becoming null, so the poster still renders
 * with fallbacks. It then draws the background, a white info card, the text lines and the code
 * onto one bitmap.
 */
internal suspend fun generateTalentPoster(resume: Resume): Bitmap = withContext(Dispatchers.IO) {
    val template = try {
        val response = APIClient.requestOn<TalentPosterTemplatePage?>(
            method = "GET",
            path = "/share-posters",
            query = mapOf("templateType" to "resume", "page" to "1", "pageSize" to "20"),
            type = object : TypeToken<TalentPosterTemplatePage>() {}.type,
        )
        // Only the first template of the first page is used; an empty list or a null body leaves
        // template null, and the plain colour fill is drawn.
        response?.items?.firstOrNull()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    // The request names the talent-detail page path and a scene of r=<resume id>; cancellation is
    // rethrown, while other failures lead to the placeholder square.
    val code = try {
        APIClient.requestOn<TalentPosterCodeResponse?>(
            method = "GET",
            path = "/wxa-code/unlimit",
            query = mapOf("page" to "pages-sub/recruiter/talent-detail", "scene" to "r=${resume.id}"),
            type = object : TypeToken<TalentPosterCodeResponse>() {}.type,
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    // Both images download one after the other on this IO thread, each bounded by downloadBitmap's
    // four-second timeouts.
    val background = downloadBitmap(template?.backgroundImage)
    val qr = downloadBitmap(code?.url)
    val width = 750
    val height = 1280
    // ARGB_8888 at 750×1280; the poster dialog fixes its image box to these same proportions.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    if (background != null) {
        // Scale to cover the whole poster, centred
        val scale = max(width / background.width.toFloat(), height / background.height.toFloat())
        // Worked example: a 1000×1000 background gives scale max(0.75, 1.28) = 1.28 and is drawn
        // at 1280×1280 from x = -265 to 1015, so the sides are cropped evenly and the height fits
        // exactly.
        val drawWidth = background.width * scale
        val drawHeight = background.height * scale
        canvas.drawBitmap(
            background,
            null,
            RectF((width - drawWidth) / 2f, (height - drawHeight) / 2f, (width + drawWidth) / 2f, (height + drawHeight) / 2f),
            paint,
        )
    } else {
        // Without a background, the whole poster is filled with the same colour the salary line
        // uses.
        canvas.drawColor(android.graphics.Color.rgb(36, 194, 194))
    }

    // A nearly opaque white card spans 32 to 718 across and 856 to 1248 down; all later text sits
    // on it.
    paint.color = android.graphics.Color.argb(244, 255, 255, 255)
    canvas.drawRoundRect(32f, 856f, 718f, 1248f, 36f, 36f, paint)
    // drawStyledText changes the shared paint's colour, size and typeface on every call, so each
    // draw inherits them until the next call.
    drawStyledText(paint, canvas, resume.displayName, 76f, 962f, 44f, android.graphics.Color.BLACK, true)
    // Unknown genders give an empty part, and blank parts are dropped before joining. For example,
    // gender 2 with no age and an education gives the female mark, a middle dot, then the
    // education name.
    val subtitle = listOf(
        resume.gender?.let { if (it == 1) "男" else if (it == 2) "女" else "" }.orEmpty(),
        resume.age?.let { "${it}岁" }.orEmpty(),
        resume.education?.let(ResumeFormatter::getEducationName).orEmpty(),
    ).filter { it.isNotBlank() }.joinToString(" · ")
    drawStyledText(paint, canvas, subtitle, 76f, 1018f, 25f, android.graphics.Color.DKGRAY, false)
    // Drawn only when an expected position exists; otherwise its line stays empty and leaves a
    // gap.
    resume.expectedPositionText?.let { drawStyledText(paint, canvas, "期望：$it", 76f, 1070f, 25f, android.graphics.Color.GRAY, false) }
    // The negotiable label is kept as is, and any other range gets the per-month suffix.
    val salary = ResumeFormatter.formatSalaryRange(resume.expectedSalaryMin, resume.expectedSalaryMax).let { if (it == "面议") it else "$it/月" }
    drawStyledText(paint, canvas, salary, 76f, 1124f, 32f, android.graphics.Color.rgb(36, 194, 194), true)

    // The code image is scaled into a fixed 160×160 square on the card's right; without one, a
    // coloured rounded square with a large white character takes its place.
    if (qr != null) {
        canvas.drawBitmap(qr, null, RectF(514f, 930f, 674f, 1090f), paint)
    } else {
        paint.color = android.graphics.Color.rgb(36, 194, 194)
        canvas.drawRoundRect(514f, 930f, 674f, 1090f, 16f, 16f, paint)
        drawStyledText(paint, canvas, "鲸".ifBlank { "聘" }, 565f, 1032f, 60f, android.graphics.Color.WHITE, true)
    }
    drawStyledText(paint, canvas, "长按识别", 535f, 1130f, 22f, android.graphics.Color.GRAY, false)
    bitmap
}

/**
 * Writes the poster as a PNG into the shared image collection and reports success as a Boolean.
 * Any exception, a null URI or stream, or a failed compress ends in false through runCatching. On
 * Q and later, the file goes into a PosterStudio folder under Pictures; earlier versions get no
 * relative path.
 */
internal suspend fun saveTalentPoster(context: Context, bitmap: Bitmap): Boolean = withContext(Dispatchers.IO) {
    runCatching {
        val values = ContentValues().apply {
            // The millisecond timestamp gives each save its own display name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "talent_poster_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/PosterStudio")
            }
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: error("insert failed")
        // check turns a false compress result into an exception, which runCatching maps to false
        // like the other failures.
        context.contentResolver.openOutputStream(uri)?.use { stream -> check(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) }
            ?: error("open failed")
        true
    }.getOrDefault(false)
}

/**
 * Fetches and decodes an image from a URL first passed through AppEnv.resolveUrl, returning null
 * for a missing URL, a network error or undecodable data. It blocks the calling thread; within
 * this file it is only called from generateTalentPoster's IO context.
 */
private fun downloadBitmap(url: String?): Bitmap? {
    val fullUrl = AppEnv.resolveUrl(url) ?: return null
    return runCatching {
        val connection = URL(fullUrl).openConnection()
        // Four seconds each for connect and read bound a single image fetch.
        connection.connectTimeout = 4000
        connection.readTimeout = 4000
        connection.inputStream.use(BitmapFactory::decodeStream)
    }.getOrNull()
}

/**
 * Sets colour, size and typeface on the shared paint and draws one line with its baseline at y;
 * the paint keeps these settings after returning.
 */
private fun drawStyledText(
    paint: Paint,
    canvas: Canvas,
    text: String,
    x: Float,
    y: Float,
    size: Float,
    color: Int,
    bold: Boolean,
) {
    paint.color = color
    paint.textSize = size
    paint.typeface = if (bold) android.graphics.Typeface.DEFAULT_BOLD else android.graphics.Typeface.DEFAULT
    canvas.drawText(text, x, y, paint)
}

// Creates an HR-initiated conversation, sends the auto greeting and then opens it.
suspend fun createAndOpenConversation(
    jobId: Int?,
    jobTitle: String?,
    onCreated: (conversationId: Int, displayName: String) -> Unit,
    sendingState: MutableState<Boolean>,
    targetUserId: Int,
    targetName: String,
    allowEntitlementConsume: Boolean
) {
    // The HR side starts the conversation. Entitlement use is sent only when allowed, and the job
    // is attached only when there is both a positive id and a non-blank title; for example, jobId
    // 0 or a blank title sends neither.
    val body = mutableMapOf<String, Any?>("targetUserId" to targetUserId, "initiatorRole" to "hr")
    if (allowEntitlementConsume) body["allowEntitlementConsume"] = true
    if (jobId != null && jobId > 0 && jobTitle != null && !jobTitle.isBlank()) {
        body["jobId"] = jobId
        body["jobTitle"] = jobTitle
    }
    // If the POST fails, it throws out of here before sendingState is set, so each caller's error
    // handling sees the raw exception.
    val conv = APIClient.post<Conversation>("/im/conversations", body)
    // Callers pass chatActive here, so a created conversation switches the bottom bar to the
    // continue-chat label before the greeting is sent.
    sendingState.value = true
    sendAutoGreetingIfNeeded(conv, "hr")
    // The id comes from the server's conversation, and the name is whatever the caller passed; the
    // screen's wrapper swaps in the resume's display name.
    onCreated(conv.id, targetName)
}

/** Shows a dialog by its visibility state (the Java unfit-sheet actions call it). */
internal fun setDialogVisible(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

// ===== 投递处理 =====

@Composable
@JvmName("restartApplicationProcessingCard")
internal fun ApplicationProcessingCard(
    application: Application,
    resume: Resume,
    isRejectedSelected: Boolean,
    isLocked: Boolean,
    onShortlist: () -> Unit,
    onInterview: () -> Unit,
    onReject: () -> Unit
) {
    // The card's reject button mirrors the talent-level unfit mark, not the application status,
    // and every button is disabled while isLocked is true.
    val shape = RoundedCornerShape(16.dp)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, shape)
            .clip(shape)
            .background(AppColors.bgWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "投递处理", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // Unknown and pending statuses fall back to brand colours; interview uses a purple
            // that is lighter in dark theme.
            val statusColor = when (application.status) {
                "shortlisted" -> AppColors.success
                "interview" -> Color(if (AppColors.isDarkThemeEnabled) 0xFFB89AF4 else 0xFF7E57C2)
                "rejected" -> AppColors.error
                else -> AppColors.brandText
            }
            // "viewed" has its own label but shares the default colour.
            val statusText = when (application.status) {
                "shortlisted" -> "通过筛选"
                "interview" -> "面试邀请"
                "rejected" -> "不合适"
                "viewed" -> "已查看"
                else -> "已投递"
            }
            // The default status gets the brand container background; every other status uses its
            // own colour at 10% opacity.
            Text(
                text = statusText,
                modifier = Modifier
                    .background(
                        if (statusColor == AppColors.brandText) AppColors.brandContainer else statusColor.copy(alpha = 0.10f),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = statusColor,
                fontSize = 11.sp
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each triple holds the label, the target status and the click action; the target
            // status drives both the highlight and canTransitionStatus.
            listOf(
                Triple("通过筛选", "shortlisted", onShortlist),
                Triple("发送面试邀请", "interview", onInterview),
                Triple("不合适", "rejected", onReject)
            ).forEach { (label, status, action) ->
                val active = if (status == "rejected") isRejectedSelected else application.status == status
                // The current status is never a valid target, so its button is disabled but keeps
                // its highlight through the disabled colours below. For example, with status
                // shortlisted, the first button shows as active and disabled, while interview and
                // reject stay clickable.
                val enabled = !isLocked && canTransitionStatus(application.status, status)
                val activeColor = if (status == "rejected") AppColors.error else AppColors.brandText

                Button(
                    onClick = action,
                    modifier = Modifier
                        .weight(1f)
                        .height(42.dp),
                    enabled = enabled,
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = if (active) activeBg(status) else AppColors.bgLight,
                        contentColor = activeColor,
                        disabledContainerColor = if (active) activeBg(status) else AppColors.bgDisabled,
                        disabledContentColor = if (active) activeColor else AppColors.textTertiary
                    ),
                    contentPadding = PaddingValues(horizontal = 3.dp)
                ) {
                    Text(label, fontSize = 11.sp, textAlign = TextAlign.Center)
                }
            }
        }

        // Shown under the buttons for every application; the salutation comes from gender and real
        // name.
        ResumeImproveInviteLine(
            resume = resume,
            applicationId = application.id,
            salutationName = PaywallHelper.formatSalutation(resume.gender, resume.realName)
        )
    }
}

@Composable
private fun EducationCard(resume: Resume) {
    // A null or empty list gives no card at all.
    val educationList = resume.educations?.takeIf { it.isNotEmpty() } ?: return
    SectionCard(title = "教育经历") {
        Column {
            educationList.forEachIndexed { index, education ->
                TimelineItem(isLast = index == educationList.lastIndex) {
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = education.school ?: "-",
                                color = AppColors.textPrimary,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.Medium,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The degree and enrollment-channel texts appear only when present,
                            // each 6dp after the previous text.
                            if (!education.degree.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(DateFormatUtils.degreeLabel(education.degree), color = AppColors.textTertiary, fontSize = 11.sp)
                            }
                            if (!education.enrollmentChannel.isNullOrEmpty()) {
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(education.enrollmentChannel, color = AppColors.textTertiary, fontSize = 11.sp)
                            }
                        }

                        // Major and period share one line; when both are missing, an empty line is
                        // kept rather than dropped.
                        Text(
                            text = educationLine(education) ?: "",
                            color = AppColors.textSecondary,
                            fontSize = 11.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}

/**
 * Joins the non-empty major and period with a middle dot, or returns null when neither exists.
 */
private fun educationLine(education: EducationItem): String? {
    val parts = listOfNotNull(
        education.major?.takeIf { it.isNotEmpty() },
        educationPeriod(education)?.takeIf { it.isNotEmpty() }
    )
    return parts.takeIf { it.isNotEmpty() }?.joinToString(" · ")
}

/**
 * A yyyy-MM-dd start and end become "yyyy.MM - yyyy.MM"; when only one side is present, it stands
 * alone without the dash.
 */
private fun educationPeriod(education: EducationItem): String? = listOfNotNull(
    education.startDate?.takeIf { it.isNotEmpty() }?.let { it.formatYearMonth() },
    education.endDate?.takeIf { it.isNotEmpty() }?.let { it.formatYearMonth() }
).takeIf { it.isNotEmpty() }?.joinToString(" - ")

/**
 * Prints "yyyy.MM - yyyy.MM", or the present-time label as the end for a current job; it is
 * skipped only when both sides are empty, so a missing start still prints a leading dash.
 */
@Composable
private fun PeriodText(startDate: String?, endDate: String?, isCurrent: Boolean) {
    val start = startDate.formatYearMonth()
    val end = if (isCurrent) "至今" else endDate.formatYearMonth()
    if (start.isEmpty() && end.isEmpty()) return
    Text(text = "$start - $end", color = AppColors.textTertiary, fontSize = 11.sp)
}

/**
 * A fixed 70dp label column lines the values up across rows.
 */
@Composable
private fun IntentRow(label: String, value: String) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
        Text(
            text = label,
            color = AppColors.textTertiary,
            fontSize = 14.sp,
            modifier = Modifier.width(70.dp)
        )
        Text(
            text = value,
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * A null value prints the label followed by a space and nothing else.
 */
@Composable
private fun Timestamp(label: String, value: String?) {
    Text(
        text = "$label ${value.orEmpty().formatIsoDate()}",
        color = AppColors.textTertiary,
        fontSize = 11.sp
    )
}

/**
 * Turns text shaped like yyyy-MM-ddTHH:mm:ss into "MM/dd HH:mm". Text whose date part does not
 * split into exactly three pieces is returned unchanged, and a date without a time part ends in a
 * trailing space.
 */
private fun String.formatIsoDate(): String {
    val text = takeIf { it.isNotEmpty() } ?: return ""
    val parts = text.split("T")
    val date = parts[0].split("-")
    if (date.size != 3) return text
    // take(5) keeps hours and minutes and drops seconds and any zone suffix.
    val time = parts.getOrNull(1)?.take(5).orEmpty()
    return "${date[1]}/${date[2]} $time"
}

// "yyyy-MM..." becomes "yyyy.MM"; anything else is returned as is, null as empty
private fun String?.formatYearMonth(): String = this?.split("-")?.takeIf { it.size >= 2 }?.let {
    "${it[0]}.${it[1]}"
} ?: this.orEmpty()

// Profile header of the talent detail screen: the avatar, name, vip and verification
// marks, gender, age, education and work experience chips, and the status section.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ProfileHero(resume: Resume) {
    // A rounded white card holds the identity row above and the status row below.
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, shape)
            .clip(shape)
            .background(AppColors.bgWhite)
    ) {
        // Avatar + name row (VIP · ✓)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 16.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // A 76dp white circle behind the 68dp avatar leaves a 4dp white ring around it.
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .clip(CircleShape)
                    .background(AppColors.bgWhite),
                contentAlignment = Alignment.Center,
            ) {
                // The avatar's user id falls back from the nested user to userId and then to the
                // resume id; isWhaleUser is true whenever photoUrl is non-blank.
                AvatarView(
                    url = resume.avatarUrl,
                    name = resume.displayName,
                    size = 68.dp,
                    genderFallback = true,
                    userId = resume.user?.id ?: resume.userId ?: resume.id,
                    gender = resume.gender,
                    isWhaleUser = !resume.photoUrl.isNullOrBlank(),
                    showFrameOnCard = true,
                )
            }
            Spacer(Modifier.width(14.dp))
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        resume.displayName,
                        color = AppColors.textPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // The VIP and real-name marks appear only for an explicit true; null hides
                    // them.
                    if (resume.seekerVip == true) {
                        Spacer(Modifier.width(6.dp))
                        SeekerVipMark()
                    }
                    if (resume.user?.realNameAuth == true) {
                        Spacer(Modifier.width(8.dp))
                        VerifiedBadge()
                    }
                }

                // Facet chips: gender · age · education · experience.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Stated age when plausible, else derived from the birthday.
                    val age = resume.age?.takeIf { it in 1..99 } ?: resume.birthday?.let {
                        // Only the first ten characters are parsed, so a timestamp birthday still
                        // works, and unparseable text gives no age. For example, age 0 with a
                        // birthday 30 years back yields 30, while a computed 0 or 120 hides the
                        // chip.
                        val birth = try {
                            java.time.LocalDate.parse(it.take(10))
                        } catch (_: Throwable) {
                            null
                        }
                        birth?.let { d ->
                            java.time.Period.between(d, java.time.LocalDate.now()).years.takeIf { y -> y in 1..99 }
                        }
                    } ?: 0
                    // Gender codes other than 1 and 2 show no chip.
                    if (resume.gender == 1 || resume.gender == 2) {
                        ChipDefault(if (resume.gender == 1) "男" else "女")
                    }
                    if (age > 0) ChipDefault("${age}岁")
                    resume.education?.let { if (it.isNotEmpty()) ChipDefault(DateFormatUtils.eduCn(it)) }
                    // Known experience codes get readable labels; unknown codes are shown raw.
                    resume.workExperience?.takeIf { it.isNotBlank() }?.let { e ->
                        val expLabel = when (e) {
                            "any" -> "不限"
                            "less_than_1" -> "1年以下"
                            "1_to_3" -> "1-3年"
                            "3_to_5" -> "3-5年"
                            "5_to_10" -> "5-10年"
                            "more_than_10" -> "10年以上"
                            "fresh" -> "应届毕业生"
                            else -> e
                        }
                        ChipDefault(expLabel)
                    }
                }
            }
        }

        // StatusRow draws nothing when neither an activity nor a seeking status is set, so the
        // card can end right after the identity row.
        StatusRow(resume)
    }
}

// MARK: - Project Experience Card (timeline)

@Composable
private fun ProjectExperienceCard(resume: Resume) {
    // Hidden entirely when the project list is null or empty.
    val projects = resume.projects?.takeIf { it.isNotEmpty() } ?: return
    SectionCard("项目经历") {
        Column {
            // Only the final project passes true to TimelineItem.
            projects.forEachIndexed { idx, proj ->
                TimelineItem(idx == projects.lastIndex) {
                    ProjectItemContent(proj)
                }
            }
        }
    }
}

// MARK: - Salary & Intent Card

@Composable
private fun SalaryIntentCard(resume: Resume) {
    // The per-month suffix below is always appended after FormatUtils' text, whatever it returns.
    val salary = FormatUtils.formatSalary(resume.expectedSalaryMin, resume.expectedSalaryMax)
    val position = resume.expectedPositionText?.takeIf { it.isNotEmpty() }
    // Regions are joined with the Chinese enumeration comma, and an empty list hides the row.
    val region = resume.expectedRegionDisplayNames.takeIf { it.isNotEmpty() }?.joinToString("、")
    val residence = resume.residence?.takeIf { it.isNotEmpty() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, RoundedCornerShape(16.dp))
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.bgWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(text = salary, fontSize = 28.sp, fontWeight = FontWeight.Bold, color = AppColors.salaryColor)
            Spacer(modifier = Modifier.width(2.dp))
            Text("/月", fontSize = 12.sp, color = AppColors.textSecondary, modifier = Modifier.padding(bottom = 3.dp))
        }
        if (position != null) IntentRow("期望职位", position)
        if (region != null) IntentRow("期望地区", region)
        if (residence != null) IntentRow("现居住地", residence)
    }
}

// MARK: - Section Card

@Composable
private fun SectionCard(title: String, content: @Composable ColumnScope.() -> Unit) {
    // Shared frame for the resume sections: a 16dp side margin, a light shadow, a rounded white
    // background and a title above the caller's content.
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .shadow(1.dp, shape)
            .clip(shape)
            .background(AppColors.bgWhite)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, fontSize = 17.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
        }
        content()
    }
}

// MARK: - Project Item Content

@Composable
private fun ProjectItemContent(projExp: ResumeProjectItem) {
    // The project name sits in a filled primary tag, and the role, when present, in an outlined
    // blue tag.
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            projExp.projectName ?: "", 
            fontSize = 16.sp, 
            fontWeight = FontWeight.SemiBold, 
            color = Color.White,
            modifier = Modifier
                .background(AppColors.primary, RoundedCornerShape(4.dp))
                .padding(horizontal = 8.dp, vertical = 2.dp)
        )
        if (projExp.projectRole != null) {
            Text(
                text = projExp.projectRole,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF1394D5),
                modifier = Modifier
                    .background(Color(0xFF1394D5).copy(alpha = 0.12f), RoundedCornerShape(4.dp))
                    .border(1.dp, Color(0xFF1394D5).copy(alpha = 0.3f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 4.dp, vertical = 1.dp)
            )
        }
    }
    // The date range and the company use ProjectItemRow's one-argument form, which prints a bold
    // line; the company gets a label-value row only when a department exists, with the company as
    // the label and the department as the value.
    if (projExp.dateRangeText != null) ProjectItemRow(projExp.dateRangeText)
    if (projExp.companyName != null) ProjectItemRow(projExp.companyName, projExp.department)
    
    // Performance and tech stack use fixed labels and are cut to two lines.
    if (projExp.performance != null) ProjectItemRow("项目绩效", projExp.performance)
    if (projExp.projectTechStack != null) ProjectItemRow("技能", projExp.projectTechStack)
    
    // Description and responsibilities are stacked label over text with no line limit, unlike the
    // two-line rows above.
    if (projExp.projectDescription != null) {
        val descStr = projExp.projectDescription
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("项目描述", fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.width(60.dp))
            Text(descStr, fontSize = 14.sp, color = AppColors.textPrimary, modifier = Modifier.fillMaxWidth())
        }
    }
    if (projExp.responsibilities != null) {
        val respStr = projExp.responsibilities
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text("职责描述", fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.width(60.dp))
            Text(respStr, fontSize = 14.sp, color = AppColors.textPrimary, modifier = Modifier.fillMaxWidth())
        }
    }
}

// MARK: - Project Item Row

@Composable
private fun ProjectItemRow(label: String, value: String? = null) {
    // With a value, this is a label-value row with a 60dp minimum label width; without one, the
    // label itself is shown as a bold line.
    if (value != null) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.defaultMinSize(minWidth = 60.dp))
            Text(value, fontSize = 14.sp, color = AppColors.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        }
    } else {
        Text(label, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = AppColors.textPrimary)
    }
}

/**
 * Null or blank in both fields means no card is drawn.
 */
@Composable
private fun SelfDescriptionCard(resume: Resume) {
    // 优先高光点，其次自我描述
    val text = resume.highlight?.takeUnless { it.isNullOrBlank() }
        ?: resume.selfDescription?.takeUnless { it.isNullOrBlank() }
        ?: return
    SectionCard(title = "个人优势") {
        Text(
            text = text,
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            lineHeight = 22.sp,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SkillsCard(resume: Resume) {
    // Splits on both ASCII and full-width commas, trims, and drops empties; for example, "Kotlin,
    // Java，SQL," becomes three chips.
    val skills = resume.skills?.split(",", "，")?.map { it.trim() }?.filter { it.isNotEmpty() }
        ?: emptyList()
    if (skills.isEmpty()) return
    SectionCard(title = "技能") {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            skills.forEach { s ->
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(AppColors.adaptiveColor(0xFFEEF2FF))
                        .padding(horizontal = 10.dp, vertical = 3.dp),
                ) {
                    Text(
                        text = s,
                        color = AppColors.adaptiveColor(0xFF4F46E5),
                        fontSize = 10.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

@Composable
private fun StatusRow(resume: Resume) {
    // The server's activity presentation wins; otherwise a non-blank activeTag becomes a dot-style
    // entry, with the online tone only for the exact online text.
    val activity = resume.activityStatus ?: resume.activeTag?.takeUnless { it.isBlank() }?.let {
        ActivityStatusPresentation(
            text = it,
            tone = if (it == "在线") "online" else "recent",
            style = "dot_text",
        )
    }
    val activityText = activity?.text.orEmpty()
    // Known seeking codes become labels and an empty string hides the text; null also reaches the
    // else branch and stays null, and unknown codes show raw.
    val seekingText = when (val s = resume.seekingStatus) {
        "fresh_graduate" -> "应届生"
        "student" -> "在校学生"
        "employed_closed" -> "在职-暂不考虑"
        "employed_open" -> "在职-考虑机会"
        "employed_soon" -> "在职-月内到岗"
        "unemployed_ready" -> "离职-随时到岗"
        "" -> null
        else -> s
    }
    // Nothing is drawn when there is neither activity text nor seeking text.
    if (activityText.isEmpty() && seekingText == null) return

    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (activityText.isNotEmpty()) {
            // The pill style gets a light green background and horizontal padding, and dot_text
            // gets a 6dp dot coloured by tone; any other style shows the text alone.
            val isPill = activity?.style == "pill"
            val bg = if (isPill) AppColors.adaptiveColor(0xFFF0F9EB) else Color.Transparent
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(bg)
                    .padding(horizontal = if (isPill) 7.dp else 0.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (activity?.style == "dot_text") {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .clip(CircleShape)
                            .background(if (activity.tone == "recent") AppColors.textSecondary else AppColors.onlineDot),
                    )
                }
                Text(
                    text = activityText,
                    color = if (activity?.tone == "recent") AppColors.textSecondary else AppColors.onlineText,
                    fontSize = 10.sp,
                )
            }
        }
        if (seekingText != null) {
            Text(text = seekingText, color = AppColors.brandText, fontSize = 11.sp)
        }
    }
}

@Composable
private fun TrainingExperienceCard(resume: Resume) {
    // A null list counts as empty, and an empty list draws nothing.
    val items = resume.trainings ?: emptyList()
    if (items.isEmpty()) {
        return
    }
    SectionCard(title = "培训经历") {
        Column {
            items.forEachIndexed { index, item ->
                TimelineItem(isLast = index == items.lastIndex) {
                    // 培训名称 + 培训机构 · 证书名称
                    Text(item.trainTitle, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    val orgCert = listOfNotNull(
                        item.trainOrg?.takeIf { it.isNotEmpty() },
                        item.certName?.takeIf { it.isNotEmpty() }
                    ).joinToString(" · ")
                    if (orgCert.isNotEmpty()) {
                        Text(orgCert, fontSize = 13.sp, color = AppColors.textSecondary)
                    }
                    // Start and end are shown raw, without the year-month formatting the other
                    // timelines use; one side alone appears without a dash.
                    val dateRange = listOfNotNull(item.startedAt, item.endedAt).joinToString(" - ")
                    if (dateRange.isNotEmpty()) {
                        Text(dateRange, fontSize = 13.sp, color = AppColors.textTertiary)
                    }
                    // Only the number of attachments is shown, as a count next to a paperclip.
                    val attachments = item.attachments ?: emptyList()
                    if (attachments.isNotEmpty()) {
                        Spacer(Modifier.height(4.dp))
                        Row(
                            modifier = Modifier.padding(top = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Filled.AttachFile, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppColors.accent)
                            Spacer(Modifier.width(4.dp))
                            Text(
                                text = "证明文件 (${attachments.size})",
                                fontSize = 12.sp,
                                color = AppColors.accent
                            )
                        }
                    }
                }
            }
        }
    }
}

// Timeline row: a ringed dot with a connector line down to the next item, then the content.
@Composable
private fun TimelineItem(isLast: Boolean, content: @Composable ColumnScope.() -> Unit) {
    // IntrinsicSize.Min lets the left rail stretch to the content's height, so the connector
    // reaches the next item.
    Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
        Column(
            modifier = Modifier.width(12.dp).fillMaxHeight().padding(top = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Stacked circles of 12, 10 and 8dp give a 1dp coloured ring, a 1dp white gap and a
            // filled centre.
            Box(modifier = Modifier.size(12.dp), contentAlignment = Alignment.Center) {
                val dotColor = AppColors.primary
                Box(Modifier.size(12.dp).clip(CircleShape).background(dotColor))
                Box(Modifier.size(10.dp).clip(CircleShape).background(AppColors.bgWhite))
                Box(Modifier.size(8.dp).clip(CircleShape).background(dotColor))
            }
            // The last item has no connector and no bottom padding, so the timeline ends at its
            // dot.
            if (!isLast) {
                Box(
                    Modifier
                        .width(2.dp)
                        .weight(1f)
                        .padding(top = 2.dp)
                        .background(AppColors.adaptiveColor(0xFFE8E8E8))
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(
            modifier = Modifier.weight(1f).padding(bottom = if (isLast) 0.dp else 16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            content()
        }
    }
}

@Composable
private fun VerifiedBadge() {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.brandContainer)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(Icons.Filled.Check, null, Modifier.size(11.dp), tint = AppColors.brandOnContainer)
        Text("已实名", color = AppColors.brandOnContainer, fontSize = 11.sp, fontWeight = FontWeight.Medium)
    }
}

/**
 * Plain setter the phone helpers use in place of assigning value directly.
 */
private fun <T> MutableState<T>.setIn(v: T) { value = v }

@Composable
private fun WorkExperienceCard(resume: Resume) {
    // Renders nothing for a null or empty list.
    val items = resume.workExperiences.orEmpty()
    if (items.isNotEmpty()) {
        SectionCard("工作经历") {
            Column {
                items.forEachIndexed { idx, item ->
                    TimelineItem(isLast = idx == items.lastIndex) {
                        WorkExperienceTimelineContent(item)
                    }
                }
            }
        }
    }
}

/**
 * Calls the call-phone endpoint with the given confirm and entitlement flags and reports through
 * the passed states. A returned number opens the phone dialog and sets a message by consume
 * source; an error either asks for fee confirmation, goes to the paywall, opens the
 * insufficient-balance scene or shows its message. revealPhoneInProgress stays true for the whole
 * call.
 */
private suspend fun revealPhone(
    targetUserId: Int,
    confirmed: Boolean,
    grantedAccess: Boolean,

    showPhoneDialog: MutableState<Boolean>,
    phoneDialogResult: MutableState<String?>,
    errorMessage: MutableState<String?>,
    viewsRefreshTrigger: MutableState<Boolean>,
    resumeData: MutableState<Resume?>,
    insufficientChooserOne: MutableState<InsufficientBalanceScene?>,
    phoneFeeConfirmOne: MutableState<Boolean>,
    paywall: PilotPaywall,
    revealPhoneInProgress: MutableState<Boolean>
) {
    revealPhoneInProgress.setIn(true)
    try {
        val result = APIClient.post<Map<String, Any?>>(
            "/companies/mine/call-phone",
            mapOf(
                "targetUserId" to targetUserId,
                "confirmedConsume" to confirmed,
                "allowEntitlementConsume" to grantedAccess
            )
        )
        val phone = result["phone"] as? String
        if (!phone.isNullOrBlank()) {
            showPhoneDialog.value = true
            phoneDialogResult.value = phone.trim()
            // costEcoin defaults to 0 when missing, so the generic coin message appears only for a
            // positive cost.
            val costEcoin = (result["costEcoin"] as? Number)?.toInt() ?: 0
            val already = result["alreadyViewed"] as? Boolean ?: false
            val consumeSource = result["consumeSource"] as? String
            // 按扣费来源生成提示文案；已查看过则不提示
            errorMessage.value = when {
                // An already viewed number gives no message; otherwise the consume source chooses
                // one. For example, a null source with a cost of 3 gives the three-coin text.
                already -> null
                consumeSource == "daily_free" -> "已使用1次今日免费查看"
                consumeSource == "recharge_resume_folder" -> "已使用1份单独充值简历夹"
                consumeSource == "resume_folder" -> "已消耗1个简历夹"
                consumeSource == "recharge_ecoin" -> "已消耗${costEcoin}个单独充值招聘币"
                costEcoin > 0 -> "已消耗${costEcoin}招聘币"
                else -> "已成功查看联系方式"
            }
            // Signals the caller to refresh its view counts after a successful reveal.
            viewsRefreshTrigger.setIn(true)
        } else {
            // A reply without a usable number reports failure and leaves the dialog closed.
            errorMessage.value = "获取号码失败"
        }
    } catch (e: Exception) {
        // Real-name errors return without setting any message.
        if (RealNameGate.isRealNameRequired(e)) return
        val msg = e.message ?: "获取失败"
        val realName = resumeData.value?.realName
        val salutation = PaywallHelper.formatSalutation(resumeData.value?.gender, realName)
        // 服务端要求确认扣费时，弹出扣费确认框
        if (grantedAccess && msg.contains("查看电话需要确认")) {
            // The fee-confirm flag is set only when entitlement use was already granted and the
            // server text asks for confirmation; otherwise that text goes through the same
            // branches as any other error.
            phoneFeeConfirmOne.value = true
        } else if (!paywall.handlePaywallError(e, msg, ContactAction.CONTACT, contactName = salutation)) {
            if (PaywallHelper.isInsufficientBalance(e, msg)) insufficientChooserOne.value = InsufficientBalanceScene.CONTACT
            else errorMessage.value = msg
        }
    } finally {
        // Runs on every exit, including the real-name return above.
        revealPhoneInProgress.setIn(false)
    }
}

/**
 * Call-request entry point for this helper set: it checks login, skips while a request is in
 * flight, and needs the resume's user id before launching. Inside the coroutine, an enabled and
 * unused daily contact opens the phone dialog in prompt mode without any request; otherwise it
 * clears the remaining count and reveals with consumption confirmed but no entitlement use.
 */
private fun startCallPhone(
    onNavigateToLoginBridge: () -> Unit,
    scope: CoroutineScope,
    callPhoneInProgress: MutableState<Boolean>,
    resumeData: MutableState<Resume?>,
    errorMessage: MutableState<String?>,
    showPhoneDialog: MutableState<Boolean>,
    phoneDialogResult: MutableState<String?>,
    viewsRefreshTrigger: MutableState<Boolean>,
    insufficientChooserOne: MutableState<InsufficientBalanceScene?>,
    phoneFeeConfirmOne: MutableState<Boolean>,
    confirmPromptPending: MutableState<Boolean>,
    dailyContactEnabled: MutableState<Boolean>,
    paywall: PilotPaywall,
    hasUsedDailyContact: MutableState<Boolean>,
    revealPhoneInProgress: MutableState<Boolean>,
    callPhoneRemainingCount: MutableState<Int?>
) {
    // 未登录时先去登录
    if (TokenManager.getToken("access_token") == null) { onNavigateToLoginBridge(); return }
    // Drops repeated taps; the flag itself is set only once the coroutine starts.
    if (callPhoneInProgress.value) return

    val targetUserId = resumeData.value?.userId ?: run {
        errorMessage.value = "无法获取联系方式"; return
    }

    scope.launch {
        callPhoneInProgress.value = true
        try {
            if (dailyContactEnabled.value && !hasUsedDailyContact.value) {
                confirmPromptPending.value = true
                showPhoneDialog.value = true
                return@launch
            }
            callPhoneRemainingCount.value = null
            revealPhone(
                targetUserId, confirmed = true, grantedAccess = false,
                showPhoneDialog, phoneDialogResult, errorMessage, viewsRefreshTrigger,
                resumeData, insufficientChooserOne,
                phoneFeeConfirmOne, paywall, revealPhoneInProgress
            )
        } finally {
            // Cleared on every exit, including the early daily-contact return.
            callPhoneInProgress.value = false
        }
    }
}

/**
 * Public wrapper, so other screens can use this page's chip style.
 */
@Composable
fun ChipDefault(text: String) { Chip(text) }

/**
 * Two equal-width 48dp pill buttons; canLoadDetail disables both at once.
 */
@Composable
private fun BottomActionBar(
    onCall: () -> Unit,
    onChat: () -> Unit,
    phoneLabel: String,
    chatLabel: String,
    phoneUnmasked: Boolean,
    chatActive: Boolean,
    canLoadDetail: Boolean,
    modifier: Modifier = Modifier
) {
    val darkThemeEnabled = AppColors.isDarkThemeEnabled()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Border of the call button depends on unlock state and, when locked, on the theme.
        val phoneBorder = if (phoneUnmasked) {
            BorderStroke(1.dp, AppColors.brandOutline)
        } else if (darkThemeEnabled) {
            BorderStroke(1.dp, AppColors.brandOnContainer.copy(alpha = 0.55f))
        } else {
            BorderStroke(1.5.dp, AppColors.brandOutline)
        }
        // The call button keeps its background when disabled and only fades its content, so a busy
        // state still shows whether the phone is unlocked.
        Button(
            onClick = onCall,
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            enabled = canLoadDetail,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (phoneUnmasked) AppColors.brandSubtleContainer else AppColors.bgInput,
                contentColor = AppColors.brandOnContainer,
                disabledContainerColor = if (phoneUnmasked) AppColors.brandSubtleContainer else AppColors.bgInput,
                disabledContentColor = AppColors.brandOnContainer.copy(alpha = 0.6f)
            ),
            border = phoneBorder
        ) {
            Icon(
                painter = painterResource(R.drawable.addchat_ic_contact),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = LocalContentColor.current
            )
            Spacer(modifier = Modifier.width(4.dp))
            Text(phoneLabel, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Only an existing chat gets a border; a new chat uses the filled action colour with white
        // text.
        val chatBorder = if (chatActive) BorderStroke(1.dp, AppColors.brandOutline) else null
        Button(
            onClick = onChat,
            modifier = Modifier
                .weight(1f)
                .height(48.dp),
            enabled = canLoadDetail,
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = if (chatActive) AppColors.brandSubtleContainer else AppColors.brandAction,
                contentColor = if (chatActive) AppColors.brandOnContainer else Color.White,
                disabledContainerColor = if (chatActive) {
                    AppColors.brandSubtleContainer.copy(alpha = 0.6f)
                } else {
                    AppColors.brandDisabledContainer
                },
                disabledContentColor = if (chatActive) {
                    AppColors.brandOnContainer.copy(alpha = 0.6f)
                } else {
                    AppColors.brandDisabledContent
                }
            ),
            border = chatBorder
        ) {
            Text(chatLabel, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Small grey rounded label used for the hero facets and the candidate labels.
 */
@Composable
private fun Chip(text: String) {
    Text(
        text = text,
        modifier = Modifier.background(AppColors.bgInput, RoundedCornerShape(10.dp))
            .padding(horizontal = 7.dp, vertical = 2.dp),
        color = AppColors.textSecondary,
        fontSize = 11.sp
    )
}

/* ════════════════════════════════════════════════════════════
 * 人才分享海报全屏弹窗: 全屏居中 + 宽0.9/高0.92 + 12圆角白背景
 * 含顶部标题栏(关闭x) + 中间灰色海报区 + 底部保存/取消按钮(固定高40 pad14)
 * ════════════════════════════════════════════════════════════ */

@Composable
@JvmName("showTalentPosterDialog")
internal fun TalentPosterDialog(
    loading: Boolean,
    bitmap: Bitmap?,
    error: String?,
    saving: Boolean,
    onRetry: () -> Unit,
    onSave: () -> Unit,
    onDismiss: () -> Unit
) {
    // Opens full screen without the platform width limit; the content stays inside the
    // safe-drawing insets, with a 90%×92% white panel centred.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        DialogWindowHelpers.EdgeToEdgeDialogWindow()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing), contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.90f)
                    .fillMaxHeight(0.92f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.bgWhite)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("\u5206\u4eab\u6d77\u62a5", fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Text("\u00D7", color = AppColors.textSecondary, fontSize = 25.sp, modifier = Modifier.clickable(onClick = onDismiss))
                }
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(AppColors.adaptiveColor(0xFFF5F5F5))
                        .padding(12.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Loading wins over a bitmap; with no bitmap and no loading, the error text
                    // shows, and the whole area becomes tappable for a retry.
                    when {
                        loading -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(color = AppColors.brand)
                            Spacer(modifier = Modifier.height(10.dp))
                            Text("\u6d77\u62a5\u751f\u6210\u4e2d...")
                        }
                        // 0.5859375 equals 750 / 1280, the width over height of the bitmap
                        // generateTalentPoster draws, so the image fills its box without bars.
                        bitmap != null -> {
                            // 海报宽高比
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = "\u4eba\u624d\u5206\u4eab\u6d77\u62a5",
                                contentScale = ContentScale.Fit,
                                modifier = Modifier.aspectRatio(0.5859375f)
                            )
                        }
                        else -> Column(
                            modifier = Modifier.clickable(onClick = onRetry),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(error ?: "\u6d77\u62a5\u751f\u6210\u5931\u8d25,\u8bf7\u91cd\u8bd5")
                            Text("\u70b9\u51fb\u91cd\u8bd5", color = AppColors.brandText)
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Save depends only on the saving flag, so it is enabled even while the poster
                    // is still loading or has failed.
                    Button(
                        onClick = onSave,
                        enabled = !saving,
                        modifier = Modifier.weight(1f).height(40.dp)
                    ) {
                        Text(if (saving) "保存中..." else "保存海报")
                    }
                    Button(
                        onClick = onDismiss,
                        colors = ButtonDefaults.buttonColors(AppColors.bgInput, AppColors.textSecondary),
                        modifier = Modifier.weight(1f).height(40.dp)
                    ) { Text("取消", color = AppColors.textSecondary) }
                }
            }
        }
    }
}

/**
 * Light danger tint for reject and brand container for the other statuses; used for active buttons
 * in both enabled and disabled states.
 */
@Composable
private fun activeBg(status: String): Color = if (status == "rejected") {
    AppColors.danger.copy(alpha = 0.12f)
} else {
    AppColors.brandContainer
}

/**
 * Posts one user id to contact-statuses and copies the first entry's phone-viewed flag, seeker
 * status and display job into the given states, clearing the phone when it is not viewed. It
 * returns true whenever the request succeeds, even with an empty list, and false on any exception.
 */
private suspend fun refreshContactStatus(
    hasViewedPhoneState: MutableState<Boolean>,
    displayedPhoneState: MutableState<String>,
    jobSeekerStatusState: MutableState<String>,
    displayJobNameState: MutableState<String>,
    displayJobIdState: MutableState<String>,
    targetId: Int
): Boolean {
    val ok = try {
        val response: TalentContactStatusResponse = APIClient.post<TalentContactStatusResponse>(
            "/companies/mine/contact-statuses",
            mapOf("targetUserIds" to listOf(targetId)),
        )
        val status = response.statuses.firstOrNull()
        if (status != null) {
            hasViewedPhoneState.value = status.hasViewedPhone
            if (!status.hasViewedPhone) {
                displayedPhoneState.value = ""
            }
            jobSeekerStatusState.value = status.jobSeekerStatus
            displayJobNameState.value = status.displayJobName
            displayJobIdState.value = status.displayJobId
        }
        true
    } catch (e: Exception) {
        false
    }

    return ok
}

/**
 * Renders the poster into the given states: it clears the bitmap and error, runs
 * generateTalentPoster on the Default dispatcher under an eight-second timeout, then stores either
 * the bitmap or an error text. The error text is also copied into posterTitleState, which this
 * file's callers fill with the toast state, so a failure shows both in the dialog and as a toast.
 */
private suspend fun renderPoster(
    isRendering: MutableState<Boolean>,
    posterBitmapState: MutableState<Bitmap?>,
    posterErrorState: MutableState<String?>,
    posterTitleState: MutableState<String?>,
    renderPosterResult: Resume
) {
    isRendering.value = true
    posterBitmapState.value = null
    posterErrorState.value = null

    val res = runCatching {
        // runCatching also catches the TimeoutCancellationException that withTimeout throws, so a
        // slow network gives the timeout text instead of cancelling the caller.
        withTimeout(8_000L) {
            withContext(Dispatchers.Default) {
                generateTalentPoster(
                    renderPosterResult)
            }
        }
    }

    // Exactly one of the bitmap and the error ends up set.
    posterBitmapState.value = res.getOrNull()
    posterErrorState.value = res.exceptionOrNull()?.let { throwable ->
        when (throwable) {
            is kotlinx.coroutines.TimeoutCancellationException -> "\u6d77\u62a5\u751f\u6210\u8d85\u65f6,\u8bf7\u91cd\u8bd5"
            else -> "\u6d77\u62a5\u751f\u6210\u5931\u8d25,\u8bf7\u91cd\u8bd5"
        }
    }
    // Loading ends before the toast copy, so the dialog has already left its spinner when the
    // toast appears.
    isRendering.value = false
    posterErrorState.value?.let { posterTitleState.value = it }
}

// Rejection is possible from any known status; other targets follow the allowed transitions.
internal fun canTransitionStatus(current: String?, target: String): Boolean {
    // Rejecting needs only a known current status; for example, null gives false, and rejected to
    // rejected gives true.
    if (target == "rejected") return current != null
    val allowed = mapOf(
        "pending" to setOf("shortlisted", "interview", "rejected"),
        "viewed" to setOf("shortlisted", "interview", "rejected"),
        "shortlisted" to setOf("interview", "rejected"),
        "interview" to setOf("rejected"),
        "rejected" to setOf("shortlisted", "interview"),
    )
    // A current status missing from the table allows nothing but rejection. For example,
    // shortlisted to interview is allowed, interview to shortlisted is not, and rejected can
    // reopen to shortlisted or interview.
    return current != target && allowed[current].orEmpty().contains(target)
}

/**
 * Decides from the message text and status code whether an error means the company profile must be
 * set up first. A message containing 审核 is excluded first; a 403 or 404 mentioning 企业 counts;
 * otherwise 企业 must appear with 创建, 发布 or 完善. For example, a 403 whose message contains both 企业
 * and 审核 returns false.
 */
private fun isEnterpriseRequiredError(error: Exception): Boolean {
    val message = error.message.orEmpty()
    if (message.contains("审核")) return false
    if (error is ApiException && (error.code == 403 || error.code == 404) && message.contains("企业")) return true
    return message.contains("企业") &&
        (message.contains("创建") || message.contains("发布") || message.contains("完善"))
}

/**
 * Sends the toggle after the caller has already flipped isFavorited optimistically. Success forces
 * a Mine reload and toasts from the flipped value; failure restores wasFavorited and toasts the
 * error. The server's reply is not read, so the local flip stands as the new state.
 */
private suspend fun toggleFavorite(
  resumeId: Int,
  wasFavorited: Boolean,
  isFavorited: MutableState<Boolean>,
  toast: MutableState<String?>,
  favoriteLoading: MutableState<Boolean>
) {
  try {
    APIClient.post<Map<String, Any?>>(
      "/favorites/toggle",
      mapOf("targetId" to resumeId, "targetType" to "resume")
    )
    MineRefreshSignal.markForceReload()
    val isNowFavorited = isFavorited.value
    toast.value = if (isNowFavorited) "已收藏" else "已取消收藏"
  } catch (e: Exception) {
    isFavorited.value = wasFavorited
    toast.value = e.message ?: "操作失败"
  } finally {
    // Always releases the flag set by the launching overload, which re-enables the star.
    favoriteLoading.value = false
  }
}

/**
 * Posts a contact request on the vip_recharge channel and toasts the outcome, with a fixed
 * fallback when a failure has no message.
 */
private suspend fun submitContactRequest(
    toast: MutableState<String?>
) {
    runCatching {
        val payload = mapOf("channel" to "vip_recharge")
        APIClient.post<Map<String, Any?>>("/companies/mine/contact-request", payload)
    }.onSuccess {
        toast.value = "已提交联系请求，客服会尽快与您联系"
    }.onFailure { e ->
        toast.value = e.message ?: "提交联系请求失败，请稍后重试"
    }
}

/**
 * Runs a chat request for one talent in steps: resync the contact state, reopen directly if a chat
 * exists, ask for confirmation unless the server said none is needed, and otherwise open with
 * entitlement use allowed. A server reply that asks for confirmation also resyncs and opens the
 * dialog. Other failures go through the real-name, paywall, insufficient-balance, company-required
 * and toast branches in that order, and chatLoading covers the whole call.
 */
private suspend fun openConversationAction(
    targetUserId: Int,
    initialAction: String,
    pilotPaywall: app.paywall.PilotPaywall,
    chatLoading: androidx.compose.runtime.MutableState<Boolean>,
    chatActive: androidx.compose.runtime.MutableState<Boolean>,
    phoneActive: androidx.compose.runtime.MutableState<Boolean>,
    revealedPhone: androidx.compose.runtime.MutableState<String>,
    chatConsumptionPreview: androidx.compose.runtime.MutableState<ConsumptionPreview?>,
    chatConsumptionConfirmationRequired: androidx.compose.runtime.MutableState<Boolean?>,
    pendingChatAction: androidx.compose.runtime.MutableState<String?>,
    toast: androidx.compose.runtime.MutableState<String?>,
    showChatConfirm: androidx.compose.runtime.MutableState<Boolean>,
    insufficientBalanceScene: androidx.compose.runtime.MutableState<InsufficientBalanceScene?>,
    showNoCompanyDialog: androidx.compose.runtime.MutableState<Boolean>,
    effectiveJobId: Int?,
    effectiveJobTitle: String?,
    onConversationOpen: (Int, String) -> Unit
) {
    chatLoading.value = true
    try {
        // Syncing first means the decision uses fresh flags instead of the ones loaded with the
        // page.
        val synced = loadTalentDetailContactState(
            phoneActive = phoneActive,
            revealedPhone = revealedPhone,
            chatActive = chatActive,
            chatConsumptionPreview = chatConsumptionPreview,
            chatConsumptionConfirmationRequired = chatConsumptionConfirmationRequired,
            userId = targetUserId
        )
        // A failed sync stops here without opening anything or asking for confirmation.
        if (!synced) {
            toast.value = "获取沟通状态失败，请重试"
            return
        }
        if (chatActive.value) {
            // An existing chat reopens with justActivated false, so no allowEntitlementConsume
            // field is sent.
            openChatSession(
                jobId = effectiveJobId,
                jobTitle = effectiveJobTitle,
                onConversationOpen = onConversationOpen,
                chatJustActivated = chatActive,
                targetUserId = targetUserId,
                action = initialAction,
                justActivated = false
            )
            return
        }

        // Null counts as needing confirmation; only an explicit false skips the dialog.
        if (chatConsumptionConfirmationRequired.value != false) {
            pendingChatAction.value = initialAction
            showChatConfirm.value = true
            return
        }

        try {
            openChatSession(
                jobId = effectiveJobId,
                jobTitle = effectiveJobTitle,
                onConversationOpen = onConversationOpen,
                chatJustActivated = chatActive,
                targetUserId = targetUserId,
                action = initialAction,
                justActivated = true
            )
        } catch (e: Exception) {
            // The server asks for a confirmation first: resync the status and show the confirm dialog.
            if (e.message?.contains("发起在线聊需要确认") == true) {
                // Refreshes the preview so the dialog shows the cost the server currently reports.
                loadTalentDetailContactState(
                    phoneActive = phoneActive,
                    revealedPhone = revealedPhone,
                    chatActive = chatActive,
                    chatConsumptionPreview = chatConsumptionPreview,
                    chatConsumptionConfirmationRequired = chatConsumptionConfirmationRequired,
                    userId = targetUserId
                )
                pendingChatAction.value = initialAction
                showChatConfirm.value = true
            } else {
                // Rethrown so that the outer catch routes it like any other chat failure.
                throw e
            }
        }
    } catch (e: Exception) {
        // Real-name errors end here without a toast.
        if (com.valdano.app.data.api.RealNameGate.isRealNameRequired(e)) return
        val message = e.message?.takeIf { it.isNotBlank() } ?: "发起聊天失败"
        // The paywall gets the first chance at the error, along with the action that started the
        // chat; only when it declines do the balance, company and toast branches run.
        if (!pilotPaywall.handlePaywallError(
                error = e,
                message = message,
                action = ContactAction.CHAT,
                requiredAction = initialAction
            )
        ) {
            if (app.paywall.PaywallHelper.isInsufficientBalance(e, message)) {
                insufficientBalanceScene.value = InsufficientBalanceScene.CHAT
            } else if (isEnterpriseRequiredError(e)) {
                showNoCompanyDialog.value = true
            } else {
                toast.value = message
            }
        }
    } finally {
        chatLoading.value = false
    }
}

/**
 * Checks whether and how this talent's number can be viewed, stores the flags the confirm dialog
 * needs, then picks the next step. Already viewed reveals without consuming; an explicit false for
 * consumeConfirmationRequired reveals with consumption confirmed; anything else, including a
 * missing flag, opens the confirm dialog. phoneLoading covers both the status call and the nested
 * reveal.
 */
private suspend fun startCallPhone(
  targetUserId: Int,
  phoneLoading: MutableState<Boolean>,
  phoneActive: MutableState<Boolean>,
  revealedPhone: MutableState<String>,
  callPhonePausedMembership: MutableState<Boolean>,
  callPhoneOrdinaryFreeAvailable: MutableState<Boolean>,
  callPhoneRechargeFolderBalance: MutableState<Int>,
  callPhoneRechargeEcoinBalance: MutableState<Int>,
  callPhoneConsumptionPreview: MutableState<ConsumptionPreview?>,
  pilotPaywall: PilotPaywall,
  toast: MutableState<String?>,
  phoneSheetVisible: MutableState<Boolean>,
  resume: MutableState<Resume?>,
  showCallConfirm: MutableState<Boolean>,
  insufficientBalanceScene: MutableState<InsufficientBalanceScene?>
) {
  phoneLoading.setIn(true)
  try {
    val statusType = object : TypeToken<Map<String, Any?>>() {}.type
    val status = APIClient.request<Map<String, Any?>>(
      method = "GET",
      path = "/companies/mine/call-phone-status/$targetUserId",
      type = statusType
    )
    // Access without a fetched number keeps the bar's label on viewing the phone.
    phoneActive.value = status["alreadyViewed"] as? Boolean == true
    if (!phoneActive.value)
      revealedPhone.value = ""
    callPhonePausedMembership.value = status["pausedMembership"] as? Boolean == true
    callPhoneOrdinaryFreeAvailable.value = status["ordinaryFreeViewAvailable"] as? Boolean == true
    // Missing or negative balances become 0; for example, -1 folders reads as 0 and hides the
    // folder text in the dialog.
    callPhoneRechargeFolderBalance.value = (status["rechargeResumeFolderBalance"] as? Number)?.toInt()?.takeIf { it >= 0 } ?: 0
    callPhoneRechargeEcoinBalance.value = (status["rechargeEcoinBalance"] as? Number)?.toInt()?.takeIf { it >= 0 } ?: 0
    // The preview's source field becomes the channel, defaulting to empty, so an unknown source
    // gets the dialog's default message.
    callPhoneConsumptionPreview.value = (status["consumptionPreview"] as? Map<*, *>)?.let { preview ->
      ConsumptionPreview(
        channel = preview["source"] as? String ?: "",
        amount = (preview["amount"] as? Number)?.toInt()?.takeIf { it >= 0 } ?: 0
      )
    }
    if (status["alreadyViewed"] as? Boolean == true) {
      revealPhone(pilotPaywall, phoneLoading, phoneActive, revealedPhone, toast, phoneSheetVisible, resume, showCallConfirm, insufficientBalanceScene, targetUserId, contactGateAck = false, consumeConfirmed = false)
    } else if (status["consumeConfirmationRequired"] as? Boolean == false) {
      // Skips the dialog but still does not send allowEntitlementConsume.
      revealPhone(pilotPaywall, phoneLoading, phoneActive, revealedPhone, toast, phoneSheetVisible, resume, showCallConfirm, insufficientBalanceScene, targetUserId, contactGateAck = false, consumeConfirmed = true)
    } else {
      showCallConfirm.value = true
    }
  } catch (e: Exception) {
    // Real-name failures return without a toast.
    if (RealNameGate.isRealNameRequired(e)) return
    toast.value = e.message ?: "获取查看状态失败，请重试"
  } finally {
    phoneLoading.setIn(false)
  }
}

/**
 * Same render as refreshTalentPoster; the toast state doubles as the place where renderPoster
 * copies its error text.
 */
private suspend fun loadTalentPoster(
    current: Resume,
    posterLoading: MutableState<Boolean>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    toast: MutableState<String?>,
) {
    renderPoster(posterLoading, posterBitmap, posterError, toast, current)
}

/**
 * Used by the retry paths; it renders exactly as loadTalentPoster does.
 */
private suspend fun refreshTalentPoster(
    current: Resume,
    posterLoading: MutableState<Boolean>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    toast: MutableState<String?>,
) {
    renderPoster(posterLoading, posterBitmap, posterError, toast, current)
}

/**
 * Saves on IO, then always clears the saving flag and toasts the outcome; the poster dialog closes
 * only on success, so a failed save can be retried.
 */
private suspend fun saveTalentPosterAndNotify(
    context: Context,
    bitmap: Bitmap,
    posterSaving: MutableState<Boolean>,
    toast: MutableState<String?>,
    showPoster: MutableState<Boolean>,
) {
    val ok = withContext(Dispatchers.IO) { saveTalentPoster(context, bitmap) }
    posterSaving.value = false
    toast.value = if (ok) "海报已保存到相册" else "保存失败"
    if (ok) showPoster.value = false
}

/**
 * Downloads the PDF inside the real-name gate and hands a non-empty file to the viewer state; an
 * empty or missing file only toasts. A real-name error shows the gate with its message, other
 * errors toast, and the downloading flag set by the launcher is cleared on every exit.
 */
private suspend fun downloadResume(
    context: Context,
    currentResumeId: Int,
    resumePdfPreview: MutableState<PdfPreview?>,
    toast: MutableState<String?>,
    resumeDownloading: MutableState<Boolean>,
) {
    try {
        // 在实名门禁下下载简历 PDF。
        RealNameGate.guard { downloadResumePdf(context, currentResumeId) }.let { opened ->
            if (canOpenResumeFile(opened.file)) {
                resumePdfPreview.value = opened
            } else {
                toast.value = "无法打开简历文件"
            }
        }
    } catch (gateError: CancellationException) {
        // 协程取消直接抛出，不当作错误处理。
        throw gateError
    } catch (e: Exception) {
        if (RealNameGate.isRealNameRequired(e)) {
            RealNameGate.show(RealNameGate.message(e))
        } else {
            toast.value = e.message?.takeIf(String::isNotBlank) ?: "简历下载失败，请稍后再试"
        }
    } finally {
        resumeDownloading.value = false
    }
}

// ===== 页面动作：收藏、沟通、电话、投递状态、不合适、海报、下载 =====

private fun toggleFavorite(
    onRequireLogin: () -> Unit,
    scope: CoroutineScope,
    favoriteLoading: MutableState<Boolean>,
    isFavorited: MutableState<Boolean>,
    resumeId: Int,
    toast: MutableState<String?>,
) {
    // Login is checked first, then a toggle already in flight drops the tap.
    if (TokenManager.getToken("access_token") == null) { onRequireLogin(); return }
    if (favoriteLoading.value) return
    val wasFavorited = isFavorited.value
    // Flips the star before the request for instant feedback; the suspend overload restores
    // wasFavorited on failure.
    isFavorited.value = !wasFavorited
    // Set before launch, so a second tap that arrives before the coroutine starts is dropped too.
    favoriteLoading.value = true
    scope.launch { toggleFavorite(resumeId, wasFavorited, isFavorited, toast, favoriteLoading) }
}

/** Syncs the phone and chat state of [userId] from the company's contact statuses; false when the request fails. */
internal suspend fun loadTalentDetailContactState(
    phoneActive: MutableState<Boolean>,
    revealedPhone: MutableState<String>,
    chatActive: MutableState<Boolean>,
    chatConsumptionPreview: MutableState<ConsumptionPreview?>,
    chatConsumptionConfirmationRequired: MutableState<Boolean?>,
    userId: Int,
): Boolean = try {
    // Only the first status in the reply is used; an empty list leaves every state untouched but
    // still returns true.
    val status = APIClient.post<TalentContactStatusResponse>(
        "/companies/mine/contact-statuses",
        mapOf("targetUserIds" to listOf(userId)),
    ).statuses.firstOrNull()
    if (status != null) {
        phoneActive.value = status.hasViewedPhone
        // A not-viewed status clears any number on screen, while a viewed one keeps what is
        // already there.
        if (!status.hasViewedPhone) revealedPhone.value = ""
        chatActive.value = status.hasChatted
        chatConsumptionPreview.value = status.chatConsumptionPreview
        chatConsumptionConfirmationRequired.value = status.chatConsumptionConfirmationRequired
    }
    true
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    false
}

/**
 * Maps company-required errors to NoCompany and everything else to null, which the load effect
 * handles as a generic error.
 */
private fun talentLoadErrorOf(e: Exception): TalentLoadError? =
    if (isEnterpriseRequiredError(e)) TalentLoadError.NoCompany.INSTANCE else null

private suspend fun openChatSession(
    jobId: Int?,
    jobTitle: String?,
    onConversationOpen: (Int, String) -> Unit,
    chatJustActivated: MutableState<Boolean>,
    targetUserId: Int,
    action: String,
    justActivated: Boolean,
) {
    // chatActive doubles as the sending state, the target name is empty, and justActivated decides
    // whether entitlement use is allowed.
    createAndOpenConversation(jobId, jobTitle, onConversationOpen, chatJustActivated, targetUserId, "", justActivated)
}

private fun startChat(
    action: String,
    onRequireLogin: () -> Unit,
    scope: CoroutineScope,
    chatLoading: MutableState<Boolean>,
    resume: MutableState<Resume?>,
    toast: MutableState<String?>,
    pilotPaywall: PilotPaywall,
    phoneActive: MutableState<Boolean>,
    revealedPhone: MutableState<String>,
    chatActive: MutableState<Boolean>,
    chatConsumptionPreview: MutableState<ConsumptionPreview?>,
    chatConsumptionConfirmationRequired: MutableState<Boolean?>,
    jobId: Int?,
    title: String?,
    onConversationOpen: (Int, String) -> Unit,
    pendingChatAction: MutableState<String?>,
    showChatConfirm: MutableState<Boolean>,
    insufficientBalanceScene: MutableState<InsufficientBalanceScene?>,
    showNoCompanyDialog: MutableState<Boolean>,
) {
    // Same guards as the phone path: login, a chat already in flight, then a resume user id.
    if (TokenManager.getToken("access_token") == null) { onRequireLogin(); return }
    if (chatLoading.value) return
    val targetUserId = resume.value?.userId ?: run { toast.value = "无法发起沟通"; return }
    // The conversation callback ignores the name it is given and uses the resume's display name at
    // the moment the chat opens.
    scope.launch {
        openConversationAction(
            targetUserId, action, pilotPaywall, chatLoading, chatActive, phoneActive, revealedPhone,
            chatConsumptionPreview, chatConsumptionConfirmationRequired, pendingChatAction, toast, showChatConfirm,
            insufficientBalanceScene, showNoCompanyDialog, jobId, title,
            { id, _ -> onConversationOpen(id, resume.value?.displayName.orEmpty()) },
        )
    }
}

private fun confirmChat(
    scope: CoroutineScope,
    jobId: Int?,
    title: String?,
    onConversationOpen: (Int, String) -> Unit,
    pilotPaywall: PilotPaywall,
    showChatConfirm: MutableState<Boolean>,
    resume: MutableState<Resume?>,
    pendingChatAction: MutableState<String?>,
    chatLoading: MutableState<Boolean>,
    chatActive: MutableState<Boolean>,
    insufficientBalanceScene: MutableState<InsufficientBalanceScene?>,
    showNoCompanyDialog: MutableState<Boolean>,
    toast: MutableState<String?>,
) {
    // The dialog closes before anything else, so it is gone while the chat request runs.
    showChatConfirm.value = false
    val targetUserId = resume.value?.userId ?: return
    // The parked action falls back to "chat" and is cleared, so a later confirmation does not
    // reuse it.
    val action = pendingChatAction.value ?: "chat"
    pendingChatAction.value = null
    scope.launch {
        chatLoading.value = true
        try {
            // Confirmation always means entitlement use is allowed.
            openChatSession(jobId, title, { id, _ -> onConversationOpen(id, resume.value?.displayName.orEmpty()) }, chatActive, targetUserId, action, justActivated = true)
        } catch (e: Exception) {
            if (RealNameGate.isRealNameRequired(e)) return@launch
            val message = e.message?.takeIf { it.isNotBlank() } ?: "发起聊天失败"
            if (!pilotPaywall.handlePaywallError(e, message, ContactAction.CHAT, requiredAction = action)) {
                when {
                    PaywallHelper.isInsufficientBalance(e, message) -> insufficientBalanceScene.value = InsufficientBalanceScene.CHAT
                    isEnterpriseRequiredError(e) -> showNoCompanyDialog.value = true
                    else -> toast.value = message
                }
            }
        } finally {
            chatLoading.value = false
        }
    }
}

private fun requestPhone(
    onRequireLogin: () -> Unit,
    scope: CoroutineScope,
    phoneLoading: MutableState<Boolean>,
    resume: MutableState<Resume?>,
    toast: MutableState<String?>,
    phoneActive: MutableState<Boolean>,
    revealedPhone: MutableState<String>,
    callPhonePausedMembership: MutableState<Boolean>,
    callPhoneOrdinaryFreeAvailable: MutableState<Boolean>,
    rechargeResumeFolderCount: MutableState<Int>,
    rechargeCoinCount: MutableState<Int>,
    callPhoneConsumptionPreview: MutableState<ConsumptionPreview?>,
    pilotPaywall: PilotPaywall,
    phoneSheetVisible: MutableState<Boolean>,
    showCallConfirm: MutableState<Boolean>,
    insufficientBalanceScene: MutableState<InsufficientBalanceScene?>,
) {
    // Login first, then an in-flight phone request, then a resume user id, toasting when the id is
    // missing.
    if (TokenManager.getToken("access_token") == null) { onRequireLogin(); return }
    if (phoneLoading.value) return
    val targetUserId = resume.value?.userId ?: run { toast.value = "无法获取联系方式"; return }
    // phoneLoading is set inside startCallPhone, once the coroutine runs.
    scope.launch {
        startCallPhone(
            targetUserId, phoneLoading, phoneActive, revealedPhone, callPhonePausedMembership,
            callPhoneOrdinaryFreeAvailable, rechargeResumeFolderCount, rechargeCoinCount, callPhoneConsumptionPreview,
            pilotPaywall, toast, phoneSheetVisible, resume, showCallConfirm, insufficientBalanceScene,
        )
    }
}

/** Reveals the number (POST /companies/mine/call-phone) and opens the phone sheet with it. */
private suspend fun revealPhone(
    pilotPaywall: PilotPaywall,
    phoneLoading: MutableState<Boolean>,
    phoneActive: MutableState<Boolean>,
    revealedPhone: MutableState<String>,
    toast: MutableState<String?>,
    phoneSheetVisible: MutableState<Boolean>,
    resume: MutableState<Resume?>,
    showCallConfirm: MutableState<Boolean>,
    insufficientBalanceScene: MutableState<InsufficientBalanceScene?>,
    targetUserId: Int,
    contactGateAck: Boolean,
    consumeConfirmed: Boolean,
) {
    // Nests inside startCallPhone's own loading flag; this finally clears it, and the outer
    // finally clears it again.
    phoneLoading.setIn(true)
    try {
        val result = APIClient.post<Map<String, Any?>>(
            "/companies/mine/call-phone",
            mapOf(
                "targetUserId" to targetUserId,
                "confirmedConsume" to consumeConfirmed,
                "allowEntitlementConsume" to contactGateAck,
            ),
        )
        // The trimmed number is stored; a missing or blank one only toasts and leaves phoneActive
        // unchanged.
        val phone = (result["phone"] as? String)?.trim()
        if (phone.isNullOrBlank()) {
            toast.value = "获取号码失败"
            return
        }
        // The number, the active flag and the visible sheet are set together, so the bar label
        // switches to call and the contact sheet opens.
        revealedPhone.value = phone
        phoneActive.value = true
        phoneSheetVisible.value = true
    } catch (e: Exception) {
        if (RealNameGate.isRealNameRequired(e)) return
        val message = e.message ?: "获取失败"
        val salutation = PaywallHelper.formatSalutation(resume.value?.gender, resume.value?.realName)
        // A server text asking for confirmation reopens the confirm dialog, whatever flags were
        // sent.
        if (message.contains("查看电话需要确认")) {
            showCallConfirm.value = true
        } else if (!pilotPaywall.handlePaywallError(e, message, ContactAction.CONTACT, contactName = salutation)) {
            if (PaywallHelper.isInsufficientBalance(e, message)) insufficientBalanceScene.value = InsufficientBalanceScene.CONTACT
            else toast.value = message
        }
    } finally {
        phoneLoading.setIn(false)
    }
}

private fun confirmCallPhone(
    canContinue: Boolean,
    scope: CoroutineScope,
    showCallConfirm: MutableState<Boolean>,
    callPhonePausedMembership: MutableState<Boolean>,
    toast: MutableState<String?>,
    resume: MutableState<Resume?>,
    pilotPaywall: PilotPaywall,
    phoneLoading: MutableState<Boolean>,
    phoneActive: MutableState<Boolean>,
    revealedPhone: MutableState<String>,
    phoneSheetVisible: MutableState<Boolean>,
    insufficientBalanceScene: MutableState<InsufficientBalanceScene?>,
) {
    showCallConfirm.value = false
    // A frozen membership with nothing left to use only closes the dialog ("我知道了").
    if (callPhonePausedMembership.value && !canContinue) return
    // Reveals with both entitlement use and consumption confirmed.
    val targetUserId = resume.value?.userId ?: run { toast.value = "无法获取联系方式"; return }
    scope.launch {
        revealPhone(
            pilotPaywall, phoneLoading, phoneActive, revealedPhone, toast, phoneSheetVisible, resume, showCallConfirm,
            insufficientBalanceScene, targetUserId, contactGateAck = true, consumeConfirmed = true,
        )
    }
}

private fun cancelCallPhone(
    scope: CoroutineScope,
    showCallConfirm: MutableState<Boolean>,
    callPhonePausedMembership: MutableState<Boolean>,
    toast: MutableState<String?>,
) {
    // Closes first; the contact request then runs in the background and reports by toast.
    showCallConfirm.value = false
    // Declining while the membership is frozen asks customer service to get in touch.
    if (callPhonePausedMembership.value) scope.launch { submitContactRequest(toast) }
}

private fun retryAfterPaywall(
    feature: String,
    onChatAction: (String) -> Unit,
    onRequireLogin: () -> Unit,
    scope: CoroutineScope,
    phoneLoading: MutableState<Boolean>,
    resume: MutableState<Resume?>,
    toast: MutableState<String?>,
    phoneActive: MutableState<Boolean>,
    revealedPhone: MutableState<String>,
    callPhonePausedMembership: MutableState<Boolean>,
    callPhoneOrdinaryFreeAvailable: MutableState<Boolean>,
    rechargeResumeFolderCount: MutableState<Int>,
    rechargeCoinCount: MutableState<Int>,
    callPhoneConsumptionPreview: MutableState<ConsumptionPreview?>,
    pilotPaywall: PilotPaywall,
    phoneSheetVisible: MutableState<Boolean>,
    showCallConfirm: MutableState<Boolean>,
    insufficientBalanceScene: MutableState<InsufficientBalanceScene?>,
) {
    // Feature strings other than the two scenes are ignored.
    when (feature) {
        // Retries as a plain chat action, whichever action first hit the paywall.
        ContactAction.CHAT.scene -> onChatAction("chat")
        ContactAction.CONTACT.scene -> requestPhone(
            onRequireLogin, scope, phoneLoading, resume, toast, phoneActive, revealedPhone, callPhonePausedMembership,
            callPhoneOrdinaryFreeAvailable, rechargeResumeFolderCount, rechargeCoinCount, callPhoneConsumptionPreview,
            pilotPaywall, phoneSheetVisible, showCallConfirm, insufficientBalanceScene,
        )
    }
}

private fun updateApplicationStatus(
    status: String,
    reason: String?,
    resumeId: Int,
    scope: CoroutineScope,
    application: MutableState<Application?>,
    applicationUpdating: MutableState<Boolean>,
    talentUnfitStatus: MutableState<TalentUnfitStatus>,
    showUnfitSheet: MutableState<Boolean>,
    toast: MutableState<String?>,
) {
    // Without a loaded application, there is nothing to update.
    val current = application.value ?: return
    // An update in flight or a disallowed transition drops the request; for example, shortlisted
    // to shortlisted is ignored.
    if (applicationUpdating.value || !canTransitionStatus(current.status, status)) return
    scope.launch {
        applicationUpdating.value = true
        try {
            val body = mutableMapOf<String, Any?>("status" to status)
            // The reason is sent only when non-blank.
            if (!reason.isNullOrBlank()) body["reason"] = reason
            // The application the server returns replaces the local one, so the card's status and
            // buttons follow the server.
            application.value = APIClient.put<Application>("/applications/received/${current.id}/status", body)
            MineRefreshSignal.markForceReload()
            // A rejection also closes the unfit sheet and refetches the talent's unfit mark,
            // keeping the old mark if that refetch fails.
            if (status == "rejected") {
                showUnfitSheet.value = false
                talentUnfitStatus.value = runCatching {
                    APIClient.get<TalentUnfitStatus>("/recommend/talent-dismiss/$resumeId/status")
                }.getOrElse { talentUnfitStatus.value }
            }
            toast.value = when (status) {
                "shortlisted" -> "已通过筛选"
                "interview" -> "已发送面试邀请"
                "rejected" -> "已标记不合适"
                else -> "已更新"
            }
        } catch (e: Exception) {
            // The unfit sheet stays open on failure, so the reason can be submitted again.
            toast.value = e.message?.takeIf { it.isNotBlank() } ?: "处理失败"
        } finally {
            applicationUpdating.value = false
        }
    }
}

private fun submitUnfitReason(
    reason: String,
    onUpdateApplicationStatus: (String, String?) -> Unit,
    scope: CoroutineScope,
    unfitTarget: MutableState<String>,
    resumeId: Int,
    unfitSubmitting: MutableState<Boolean>,
    talentUnfitStatus: MutableState<TalentUnfitStatus>,
    showUnfitSheet: MutableState<Boolean>,
    toast: MutableState<String?>,
) {
    // From the application card the reason rejects the application; from the header it marks the talent.
    if (unfitTarget.value == "application") {
        onUpdateApplicationStatus("rejected", reason)
        return
    }
    // A dismiss in flight drops the second submit.
    if (unfitSubmitting.value) return
    scope.launch {
        unfitSubmitting.value = true
        try {
            APIClient.post2("/recommend/talent-dismiss", mapOf("resumeId" to resumeId, "reason" to reason))
            // The mark is set locally from the submitted reason instead of being refetched.
            talentUnfitStatus.value = TalentUnfitStatus(marked = true, reason = reason)
            showUnfitSheet.value = false
            toast.value = "已标记不合适"
        } catch (e: Exception) {
            toast.value = e.message?.takeIf { it.isNotBlank() } ?: "操作失败，请稍后重试"
        } finally {
            unfitSubmitting.value = false
        }
    }
}

private fun openPoster(
    scope: CoroutineScope,
    resume: MutableState<Resume?>,
    showPosterDialog: MutableState<Boolean>,
    posterLoading: MutableState<Boolean>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    toast: MutableState<String?>,
) {
    // No resume means no dialog.
    val current = resume.value ?: return
    showPosterDialog.value = true
    // The dialog opens every time, but rendering starts only when nothing is loading and no bitmap
    // is cached, so reopening reuses the last poster.
    if (posterLoading.value || posterBitmap.value != null) return
    scope.launch { loadTalentPoster(current, posterLoading, posterBitmap, posterError, toast) }
}

private fun reloadPoster(
    scope: CoroutineScope,
    resume: MutableState<Resume?>,
    posterLoading: MutableState<Boolean>,
    posterBitmap: MutableState<Bitmap?>,
    posterError: MutableState<String?>,
    toast: MutableState<String?>,
) {
    // Unlike openPoster, this renders even when a bitmap exists and replaces it; only a render in
    // progress stops it.
    val current = resume.value ?: return
    if (posterLoading.value) return
    scope.launch { refreshTalentPoster(current, posterLoading, posterBitmap, posterError, toast) }
}

private fun savePoster(
    scope: CoroutineScope,
    posterBitmap: MutableState<Bitmap?>,
    toast: MutableState<String?>,
    posterSaving: MutableState<Boolean>,
    context: Context,
    showPosterDialog: MutableState<Boolean>,
) {
    // Nothing to save without a bitmap, and a save in progress drops the tap.
    val bitmap = posterBitmap.value ?: return
    if (posterSaving.value) return
    // Set before launch; saveTalentPosterAndNotify clears it.
    posterSaving.value = true
    scope.launch { saveTalentPosterAndNotify(context, bitmap, posterSaving, toast, showPosterDialog) }
}

private fun downloadResume(
    scope: CoroutineScope,
    resume: MutableState<Resume?>,
    resumeDownloading: MutableState<Boolean>,
    context: Context,
    resumePdf: MutableState<PdfPreview?>,
    toast: MutableState<String?>,
) {
    val current = resume.value ?: return
    if (resumeDownloading.value) return
    // The flag set here shows the progress dialog and is cleared by the suspend overload when the
    // download ends.
    resumeDownloading.value = true
    scope.launch { downloadResume(context, current.id, resumePdf, toast, resumeDownloading) }
}

/** Downloads the resume as a PDF into the cache (GET /resumes/{id}/pdf). */
private suspend fun downloadResumePdf(context: Context, resumeId: Int): PdfPreview {
    // The file is named after the resume id in the app cache, so repeated downloads of one resume
    // use one path.
    val file = APIClient.download("/resumes/$resumeId/pdf") {
        java.io.File(context.cacheDir, "resume_$resumeId.pdf")
    }
    // The display name is the fixed fallback constant, with the PDF MIME type.
    return PdfPreview(file, RESUME_PDF_FALLBACK_NAME, "application/pdf")
}

/**
 * A missing file, a directory or a zero-length file is rejected.
 */
private fun canOpenResumeFile(file: java.io.File): Boolean = file.isFile && file.length() > 0

@Composable
private fun ResumeGeneratingDialog() {
    // Back presses and outside taps do nothing; the dialog goes away only when the downloading
    // flag is cleared.
    Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        Column(
            modifier = Modifier.background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(color = AppColors.primary)
            Spacer(Modifier.height(12.dp))
            Text("简历生成中...", color = AppColors.textPrimary, fontSize = 14.sp)
        }
    }
}

/** Hands the downloaded PDF to a viewer app, then closes. */
@Composable
private fun TalentResumePdfViewer(pdf: PdfPreview, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Keyed on the preview, so each new PDF opens once; a toast appears when no external app takes
    // it.
    LaunchedEffect(pdf) {
        if (!app.ui.compose.AttachmentIntents.openWithExternalApp(context, pdf.mimeType, pdf.file)) {
            android.widget.Toast.makeText(context, "没有可打开PDF的应用", android.widget.Toast.LENGTH_SHORT).show()
        }
        // Clears the preview state either way, which removes this composable.
        onDismiss()
    }
}

@Composable
private fun WorkExperienceTimelineContent(item: com.valdano.app.data.model.WorkExperienceItem) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(item.companyName ?: "-", color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        if (!item.position.isNullOrEmpty()) {
            Spacer(Modifier.width(8.dp))
            Text(item.position, color = AppColors.textSecondary, fontSize = 13.sp)
        }
    }
    // Current jobs end in the present-time label; the description shows only when non-blank.
    PeriodText(item.startDate, item.endDate, item.isCurrent)
    if (!item.description.isNullOrBlank()) {
        Text(item.description, color = AppColors.textSecondary, fontSize = 13.sp, lineHeight = 20.sp)
    }
}

/** The labels the company set on this candidate; nothing when there are none. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CandidateLabelDetailSection(userId: Int?, onNavigate: ((String) -> Unit)?) {
    // Keyed on userId, so a different candidate starts from an empty list rather than the last
    // candidate's labels.
    val labels = remember(userId) { mutableStateOf<List<com.valdano.app.data.model.CandidateLabel>>(emptyList()) }
    LaunchedEffect(userId) {
        if (userId == null) return@LaunchedEffect
        labels.value = runCatching {
            // The repository's result is keyed by the user id as a string; any failure or missing
            // key leaves the list empty and the card hidden.
            com.valdano.app.data.repo.CandidateLabelRepository.fetchForCandidates(listOf(userId))[userId.toString()]
        }.getOrNull().orEmpty()
    }
    if (labels.value.isEmpty()) return
    SectionCard("候选人标签") {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            labels.value.forEach { ChipDefault(it.name) }
        }
    }
}

/**
 * Under the application card: the line that lets the recruiter invite the candidate to improve the
 * resume. 邀请完善 opens the invite sheet while some part is empty (TalentClickAction kind 1; else it
 * says why); the sheet sends the ticked parts through TalentInviteLauncher.
 */
@Composable
private fun ResumeImproveInviteLine(applicationId: Int, salutationName: String, resume: Resume? = null) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showSheet = remember { mutableStateOf(false) }
    val sending = remember { mutableStateOf(false) }
    // Passed to TalentInviteLauncher; any value above zero switches both the line and the button
    // to the already-invited wording.
    val sent = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    // The options are rebuilt only when the resume object changes.
    val options = remember(resume) { resumeImproveOptions(resume) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = if (sent.intValue > 0) "已邀请${salutationName}完善简历" else "简历不够完整？可在沟通中邀请${salutationName}完善简历",
            color = AppColors.textTertiary,
            fontSize = 12.sp,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = { TalentClickAction(resumeImproveInviteState(options), context, showSheet, 1).invoke() }) {
            Text(if (sent.intValue > 0) "再次邀请" else "邀请完善", fontSize = 12.sp, color = AppColors.brandText)
        }
    }
    if (showSheet.value) {
        // The launcher is remembered per application id while the sheet is shown.
        val send = remember(applicationId) { TalentInviteLauncher(scope, sending, applicationId, context, showSheet, sent) }
        ResumeImproveInviteDialog(options, sending.value, { showSheet.value = false }, send)
    }
}

// Sections under the names the Java restart lambda (NavPopCallback, kinds 15 on) calls. The hero
// shows the basic information and the contact state; certificates, languages, awards and
// attachments have no data in a resume here, as on the preview side.
@Composable
fun HeaderSection(resume: Resume) = ProfileHero(resume)

/**
 * The Unit-bodied sections here compose nothing.
 */
@Composable
fun BasicInfoSection(resume: Resume) = Unit

@Composable
fun ContactSection(resume: Resume) = Unit

@Composable
fun JobIntentionSection(resume: Resume) = SalaryIntentCard(resume)

@Composable
fun SelfEvaluationSection(resume: Resume) = SelfDescriptionCard(resume)

@Composable
fun WorkExperienceSection(resume: Resume) = WorkExperienceCard(resume)

@Composable
fun EducationSection(resume: Resume) = EducationCard(resume)

@Composable
fun ProjectExperienceSection(resume: Resume) = ProjectExperienceCard(resume)

@Composable
fun SkillsSection(resume: Resume) = SkillsCard(resume)

@Composable
fun CertificatesSection(resume: Resume) = Unit

@Composable
fun LanguagesSection(resume: Resume) = Unit

@Composable
fun AwardsSection(resume: Resume) = Unit

@Composable
fun TrainingSection(resume: Resume) = TrainingExperienceCard(resume)

@Composable
fun AttachmentsSection(resume: Resume) = Unit

// The coroutines ResumeDownloadAction starts (Java names them as the compiler would).

/** Saves the poster [bitmap] to the gallery (ResumeDownloadAction kind 0). */
internal class `TalentDetailScreenKt$TalentDetailScreen$8$1$1`(
    private val context: Context,
    private val bitmap: Bitmap,
    private val posterSaving: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val showPoster: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The save runs in the coroutine that invokes this object; the scope argument plays no part.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        saveTalentPosterAndNotify(context, bitmap, posterSaving, toast, showPoster)
}

/** Downloads the resume's PDF and hands it to the viewer (ResumeDownloadAction kind 1). */
internal class `TalentDetailScreenKt$TalentDetailScreen$downloadResume$1`(
    private val context: Context,
    private val resumeId: Int,
    private val resumePdf: MutableState<PdfPreview?>,
    private val toast: MutableState<String?>,
    private val resumeDownloading: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The download runs in the invoking coroutine, and resumeDownloading is cleared by
     * downloadResume when it ends.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        downloadResume(context, resumeId, resumePdf, toast, resumeDownloading)
}

/** Renders the poster again (ResumeDownloadAction kind 2, the poster's retry). */
internal class `TalentDetailScreenKt$TalentDetailScreen$7$1$1`(
    private val resume: Resume,
    private val posterLoading: MutableState<Boolean>,
    private val posterBitmap: MutableState<Bitmap?>,
    private val posterError: MutableState<String?>,
    private val toast: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Renders in the invoking coroutine, replacing any cached bitmap, with errors also copied to
     * the toast.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        refreshTalentPoster(resume, posterLoading, posterBitmap, posterError, toast)
}
