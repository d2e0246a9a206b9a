/*
 * Lets a recruiter view and edit their company. On entry it loads the company, the phone privacy
 * choices, the company video and the category list, and fills one remembered MutableState per form
 * field. It then draws a form with logo, privacy, album, video and poster sections. The save
 * button invokes CompanySaveAction, which is built from all those states; the save coroutine class
 * here builds a request body, works out which fields changed and hands both to saveCompanyChanges.
 * persistCompanyChanges puts a body to /companies/mine and refreshes the page from the reply. The
 * poster is rendered by a LaunchedEffect keyed on the dialog flag and a generation counter.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.currentComposer
import com.valdano.app.ui.screens.auth.StringBoolComposable
import com.valdano.app.ui.screens.common.shareCompanyToWechatFlagged
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.foundation.clickable
import com.valdano.app.ui.components.JobPhonePrivacySettings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.MobileOptionPicker
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.CompanyAlbumImage
import com.valdano.app.data.model.CompanyCategory
import com.valdano.app.data.model.CompanyUpdateImpact
import com.valdano.app.data.model.Job
import com.valdano.app.util.AppLogger
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.ui.screens.common.DetailPosterTemplate
import com.valdano.app.ui.screens.common.renderCompanyPoster
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Read by the screen's Java parts (CompanySaveAction) as CompanyManageScreenKt.InitialIndex. */
const val InitialIndex = 0

/**
 * 企业管理页：企业信息（名称、简称、分类、规模、联系人、地址、简介）、企业相册与企业视频；
 * 未认证的企业可去认证。保存由 CompanySaveAction 校验名称后交给保存协程。
 */
@Composable
fun CompanyManageScreen(onBack: () -> Unit, onNavigateVerify: () -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // This stays null until /companies/mine returns a company; while it is null after loading, the
    // page shows only the verify prompt.
    val company = remember { mutableStateOf<Company?>(null) }
    // It starts true so the spinner shows first. It is set false once the company and privacy
    // settings have loaded, before the video and categories are fetched.
    val loading = remember { mutableStateOf(true) }
    // An empty string means no toast; ShowToast receives null in that case.
    val toast = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    val textCheck = remember { TextCheckState() }
    val phonePrivacy = remember { CompanyPhonePrivacyState() }
    val name = remember { mutableStateOf("") }
    val nameError = remember { mutableStateOf<String?>(null) }
    val shortName = remember { mutableStateOf("") }
    // The type is Any?, and the save path reads it with as? Int, so any non-Int value leaves both
    // industry fields out of the body.
    val categoryId = remember { mutableStateOf<Any?>(null) }
    val categoryLabel = remember { mutableStateOf("") }
    val scale = remember { mutableStateOf("") }
    val regionId = remember { mutableStateOf<Int?>(null) }
    val address = remember { mutableStateOf("") }
    val contactPerson = remember { mutableStateOf("") }
    val contactPhone = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val albumImages = remember { mutableStateOf<List<CompanyAlbumImage>>(emptyList()) }
    // Holds the ids of album photos removed in the form; persistCompanyChanges empties it after a
    // successful save.
    val pendingAlbumDeletionIds = remember { mutableStateOf<Set<Int>>(emptySet()) }
    val companyVideo = remember { mutableStateOf<MyCompanyVideoState?>(null) }
    val companyVideoUploading = remember { mutableStateOf(false) }
    // This must always hold a List<CompanyCategoryOption>, because the page casts it unchecked to
    // that type on every composition.
    val categoryOptions = remember { mutableStateOf<Any?>(emptyList<CompanyCategoryOption>()) }
    val showCategoryPicker = remember { mutableStateOf(false) }

    val showCompanyPoster = remember { mutableStateOf(false) }
    // Incremented whenever the poster dialog closes. As a key of the poster effect, each increment
    // starts a new run, which returns early because the dialog flag is then false.
    val companyPosterGenerationId = remember { mutableIntStateOf(0) }
    val companyPosterSaving = remember { mutableStateOf(false) }
    val companyPoster = remember { mutableStateOf<Bitmap?>(null) }
    val companyPosterError = remember { mutableStateOf<String?>(null) }
    val posterToast = remember { mutableStateOf<String?>(null) }

    // ShowToast calls onDismiss, which resets toast to empty so the same message can be shown
    // again later.
    ShowToast(message = toast.value.ifEmpty { null }, onDismiss = { toast.value = "" })
    ShowToast(message = posterToast.value, onDismiss = { posterToast.value = null })

    // The poster is drawn anew each time it opens: the first company template with a background, the company's
    // jobs and its mini-program code when the code service answers.
    LaunchedEffect(showCompanyPoster.value, companyPosterGenerationId.intValue) {
        // The company is read once at the start of the run; if the dialog is closed or no company
        // is loaded, the run does nothing.
        val current = company.value
        if (!showCompanyPoster.value || current == null) return@LaunchedEffect
        // Clearing both fields makes the dialog show its spinner while this run works.
        companyPoster.value = null
        companyPosterError.value = null
        // Any exception from the templates, the QR lookup or rendering reaches onFailure, which
        // shows 海报生成失败，请重试 in the dialog and logs the error.
        runCatching {
            // Only the first template is used; with none, null is passed and the poster is
            // rendered without a template.
            val template = fetchCompanyPosterTemplates().firstOrNull()
            // A failed job request does not end the run: the poster is drawn with an empty job
            // list. The request asks for at most 5 jobs.
            val jobs = runCatching {
                APIClient.get<PaginatedResponse<Job>>("/companies/${current.id}/jobs", mapOf("page" to "1", "pageSize" to "5")).items
            }.getOrDefault(emptyList())
            val qrUrl = fetchCompanyQrUrl(current)
            // Rendering runs on the IO dispatcher. The job count prefers the company's jobCount;
            // with a null jobCount and 3 fetched jobs, it is 3.
            withContext(Dispatchers.IO) {
                renderCompanyPoster(template?.let { DetailPosterTemplate(it.id, it.backgroundImage) }, jobs, current, qrUrl, current.jobCount ?: jobs.size)
            }
        }.onSuccess { companyPoster.value = it }.onFailure { companyPosterError.value = "海报生成失败，请重试"; AppLogger.e("CompanyManage.poster", it) }
    }

    // Runs once per entry, and the requests are sequential: the company, the privacy settings,
    // then the video and categories.
    LaunchedEffect(Unit) {
        // A recruiter without a company yet (or a seeker) gets null here and an empty form.
        runCatching { APIClient.get<Company?>("/companies/mine") }.onSuccess { found ->
            val c = found ?: return@onSuccess
            // Each text field falls back to an empty string when the company has no value, while
            // industryId and regionId stay nullable.
            company.value = c
            name.value = c.name.orEmpty()
            shortName.value = c.shortName.orEmpty()
            categoryId.value = c.industryId
            categoryLabel.value = c.industry.orEmpty()
            scale.value = c.scale.orEmpty()
            regionId.value = c.regionId
            address.value = c.address.orEmpty()
            contactPerson.value = c.contactPerson.orEmpty()
            contactPhone.value = c.contactPhone.orEmpty()
            description.value = c.description.orEmpty()
            albumImages.value = c.albumImages.orEmpty()
        }.onFailure { toast.value = it.message ?: "企业信息加载失败" }
        // The phone privacy choices; the company's own default is the one marked.
        runCatching { APIClient.get<JobPhonePrivacySettings>("/jobs/phone-privacy-settings") }.onSuccess { settings ->
            phonePrivacy.options = settings
            // The company's saved choice wins, then the server default, then empty. It reads
            // company.value, so it depends on the company load above having finished.
            phonePrivacy.value = company.value?.phonePrivacy ?: settings.defaultValue.orEmpty()
        }
        // loading turns false before the video and categories are fetched, so the form appears
        // while those are still loading.
        loading.value = false
        // Any failure leaves the video null, which the page shows as no video.
        companyVideo.value = runCatching { APIClient.get<MyCompanyVideoState?>("/companies/mine/video") }.getOrNull()
        // Top-level categories and their children are flattened into one list, each parent
        // followed by its children: A with children A1 and A2, then B, gives A, A1, A2, B. A
        // failed request gives an empty list.
        categoryOptions.value = runCatching { APIClient.get<List<CompanyCategory>>("/categories/company-categories") }
            .getOrDefault(emptyList()).flatMap { listOf(it) + it.children.orEmpty() }.map { CompanyCategoryOption(it.id, it.name) }
    }

    // The picker result goes to MediaPickerResultHandler kind 0, with the video-uploading flag,
    // toast and video state. Kind 1 below gets the logo flag and the company state.
    val pickVideo = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), MediaPickerResultHandler(scope, context, companyVideoUploading, toast, companyVideo, 0))
    val logoUploading = remember { mutableStateOf(false) }
    val pickLogo = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), MediaPickerResultHandler(scope, context, logoUploading, toast, company, 1))
    @Suppress("UNCHECKED_CAST")
    val options = categoryOptions.value as List<CompanyCategoryOption>
    // Remembered once with the options state and categoryId.
    val selectCategory = remember { OptionSelectionLambda(0, categoryOptions, categoryId) }
    // selectedIndex is -1 when no option matches the current categoryId. On confirm, getOrNull
    // ignores an index outside the list.
    MobileOptionPicker(
        visible = showCategoryPicker.value,
        title = "企业分类",
        items = options.map { it.label },
        selectedIndex = options.indexOfFirst { it.id == categoryId.value },
        onDismiss = { showCategoryPicker.value = false },
        onConfirm = { index ->
            showCategoryPicker.value = false
            options.getOrNull(index)?.let { categoryLabel.value = it.label; selectCategory(it.label) }
        },
    )

    // The save action's last slots carry nothing this page keeps.
    val spareSlot = remember { mutableStateOf<Any?>(null) }
    // Rebuilt on each recomposition from the same remembered states; spareSlot fills the eight
    // trailing parameters.
    val onSave = CompanySaveAction(
        scope, name, nameError, textCheck, phonePrivacy, shortName, categoryId, categoryLabel, scale, regionId,
        address, contactPerson, contactPhone, description, albumImages, pendingAlbumDeletionIds, toast, company,
        saving, companyVideo, companyVideoUploading, loading, showCategoryPicker, categoryOptions,
        spareSlot, spareSlot, spareSlot, spareSlot, spareSlot, spareSlot, spareSlot, spareSlot,
    )

    Column(modifier = Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar(title = "企业管理", onBack = onBack)
        // While loading, only the top bar and a spinner are drawn. return@Column leaves just this
        // column, so the saving overlay and poster dialog below are still composed.
        if (loading.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(24.dp))
            return@Column
        }
        val current = company.value
        // No company after loading, whether none exists or the request failed, leaves only a link
        // to verification.
        if (current == null) {
            Text("暂无企业信息", modifier = Modifier.padding(16.dp))
            TextButton(onClick = onNavigateVerify) { Text("去认证企业") }
            return@Column
        }
        // weight(1f) gives the scrolling form the remaining height, so the save button stays
        // visible at the bottom.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            // Any status other than the exact string verified shows the verification prompt.
            if (current.verifyStatus != "verified") {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("企业尚未认证，认证后可发布职位", color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.weight(1f))
                    TextButton(onClick = onNavigateVerify) { Text("去认证") }
                }
            }
            SectionTitle("企业信息")
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A blank or missing logo counts as no logo.
                Text(if (company.value?.logo.isNullOrBlank()) "暂无企业Logo" else "已上传企业Logo", color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.weight(1f))
                // The upload button is disabled while a logo upload runs.
                TextButton(enabled = !logoUploading.value, onClick = { pickLogo.launch("image/*") }) { Text("上传Logo") }
            }
            // Typing clears any name error left by the save path.
            FormField("企业名称", name.value, "请输入企业名称", true) { name.value = it; nameError.value = null }
            nameError.value?.let { Text(it, color = AppColors.error, fontSize = 12.sp) }
            FormField("企业简称", shortName.value, "请输入企业简称") { shortName.value = it }
            PickerField("企业分类", categoryLabel.value, "请选择企业分类") { showCategoryPicker.value = true }
            FormField("企业规模", scale.value, "如 20-99人") { scale.value = it }
            FormField("联系人", contactPerson.value, "请输入联系人") { contactPerson.value = it }
            FormField("企业地址", address.value, "请输入企业地址") { address.value = it }
            FormField("企业简介", description.value, "介绍一下企业") { description.value = it }

            // The section appears only when the settings response lists options.
            val privacyChoices = phonePrivacy.options?.options.orEmpty()
            if (privacyChoices.isNotEmpty()) {
                SectionTitle("电话隐私")
                // CallbackDispatcher kind 0 receives the tapped choice's value; it is remembered
                // per privacy state.
                val choose = remember(phonePrivacy) { CallbackDispatcher(phonePrivacy, 0) }
                // Disabled choices cannot be tapped and show their disabledReason instead of their
                // description; blank text shows nothing.
                privacyChoices.forEach { choice ->
                    Row(
                        Modifier.fillMaxWidth().clickable(enabled = !choice.disabled) { choose(choice.value) }.padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // onClick is null, so the whole row handles the tap.
                        RadioButton(selected = phonePrivacy.value == choice.value, onClick = null, enabled = !choice.disabled)
                        Column(Modifier.padding(start = 8.dp)) {
                            Text(choice.label, fontSize = 14.sp)
                            (if (choice.disabled) choice.disabledReason else choice.description)?.takeIf { it.isNotBlank() }?.let {
                                Text(it, fontSize = 12.sp, color = AppColors.textTertiary)
                            }
                        }
                    }
                }
            }

            SectionTitle("企业相册")
            if (albumImages.value.isEmpty()) Text("暂无照片", color = AppColors.textTertiary, fontSize = 13.sp)
            albumImages.value.forEach { image ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only the part of the URL after its last slash is shown.
                    Text(image.url.substringAfterLast('/'), fontSize = 13.sp, modifier = Modifier.weight(1f))
                    // RecruiterMultiAction kind 5: the photo leaves the list, its id waits for the save to delete it.
                    TextButton(onClick = { RecruiterMultiAction(image, pendingAlbumDeletionIds, albumImages, spareSlot, toast, 5).invoke() }) { Text("移除") }
                }
            }

            SectionTitle("企业视频")
            val video = companyVideo.value
            Text(
                when {
                    companyVideoUploading.value -> "视频上传中..."
                    video?.url == null -> "暂无企业视频（MP4，30 秒内，50MB 以内）"
                    video.status == "rejected" -> "审核未通过：${video.rejectReason.orEmpty()}"
                    video.status == "approved" -> "企业视频已通过审核"
                    else -> "企业视频审核中"
                },
                fontSize = 13.sp,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The picker is limited to the video/mp4 type and disabled while an upload runs.
                TextButton(enabled = !companyVideoUploading.value, onClick = { pickVideo.launch("video/mp4") }) {
                    Text(if (video?.url == null) "上传视频" else "更换视频")
                }
                // The remove button shows only when a video URL exists; the removal runs in the
                // screen's scope.
                if (video?.url != null) TextButton(onClick = { scope.launch { removeCompanyVideo(companyVideo, toast) } }) { Text("移除视频") }
            }
            // Builds the uploading line from this text and flag, and composes it in place with the
            // current composer.
            StringBoolComposable("视频上传中，请稍候", companyVideoUploading.value, 0, 4).invoke(currentComposer, 0)

            SectionTitle("企业海报")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Setting the flag opens the dialog and starts a poster run in the effect above.
                TextButton(onClick = { showCompanyPoster.value = true }) { Text("生成企业海报") }
                // The company's card with its id, so the card opens this company.
                TextButton(onClick = {
                    company.value?.let { c -> scope.launch { if (!shareCompanyToWechatFlagged(context, c)) posterToast.value = "分享失败，请重试" } }
                }) { Text("分享到微信") }
            }
        }
        // The button is disabled while saving, and its label switches to 保存中....
        Button(
            onClick = { onSave.invoke() },
            enabled = !saving.value,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) { Text(if (saving.value) "保存中..." else "保存修改") }
    }
    // Composed after the column, so the saving cover is drawn above the page while saving is true.
    StringBoolComposable("正在保存企业信息", saving.value, 0, 5).invoke(currentComposer, 0)
    if (showCompanyPoster.value) {
        // Every way of closing, by dismissing or by 关闭, also bumps the generation counter.
        Dialog(onDismissRequest = { showCompanyPoster.value = false; companyPosterGenerationId.intValue++ }) {
            Column(
                Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val bitmap = companyPoster.value
                // Shows the poster if there is one, else the error, else a spinner while the
                // poster is rendering.
                when {
                    bitmap != null -> Image(bitmap.asImageBitmap(), "企业海报", Modifier.fillMaxWidth().height(360.dp), contentScale = ContentScale.Fit)
                    companyPosterError.value != null -> Text(companyPosterError.value.orEmpty(), color = AppColors.danger, fontSize = 13.sp)
                    else -> CircularProgressIndicator()
                }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Save and share appear only once a bitmap exists. Save sets
                    // companyPosterSaving before launching, so the button is disabled from the
                    // first tap.
                    if (bitmap != null) {
                        // The label class overrides a composable function type, so it is called from the slot lambda.
                        TextButton(
                            enabled = !companyPosterSaving.value,
                            onClick = {
                                companyPosterSaving.value = true
                                scope.launch {
                                    // saveCompanyPoster is handed the toast, the dialog flag, the
                                    // generation counter and the saving flag along with the
                                    // bitmap.
                                    saveCompanyPoster(context, bitmap, posterToast, showCompanyPoster, companyPosterGenerationId, companyPosterSaving)
                                }
                            },
                        ) { CompanyPosterDialogSaveLabel(companyPosterSaving.value)(this) }
                        // Sharing uses the bitmap on screen, and failures are reported through
                        // posterToast.
                        TextButton(onClick = { scope.launch { shareCompanyPoster(context, bitmap, posterToast) } }) { Text("分享") }
                    }
                    TextButton(onClick = { showCompanyPoster.value = false; companyPosterGenerationId.intValue++ }) { Text("关闭") }
                }
            }
        }
    }
}

@Composable
private fun SectionTitle(text: String) {
    // Bold 15sp heading with extra space above it, used to separate the form's sections.
    Text(text, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 16.dp, bottom = 4.dp))
}

/**
 * 保存企业信息：写回 /companies/mine（相册只留未移除的照片），以返回的企业刷新页面；
 * 需审核的修改提示审核信息。
 */
internal suspend fun persistCompanyChanges(
    pendingAlbumDeletionIds: MutableState<Set<Int>>,
    albumImages: MutableState<List<CompanyAlbumImage>>,
    toast: MutableState<String>,
    company: MutableState<Company>,
    saving: MutableState<Boolean>,
    body: Map<String, Any>,
    impact: CompanyUpdateImpact
) {
    // saving is set true here too, and the finally block always resets it.
    saving.value = true
    try {
        // The album sent is the current list, which no longer holds photos removed in the form.
        // Adding the pair to the map replaces any albumImages key already in the body.
        val saved = APIClient.put<Company>("/companies/mine", body + ("albumImages" to albumImages.value))
        // The server's reply replaces the company and the album, so the page shows what was
        // stored.
        company.value = saved
        albumImages.value = saved.albumImages.orEmpty()
        pendingAlbumDeletionIds.value = emptySet()
        // A blank impact message gives 保存成功; otherwise, for example for a name change needing
        // review, that message is shown.
        toast.value = impact.message.ifBlank { "保存成功" }
    } catch (e: Exception) {
        // On failure the form keeps its edits and the pending deletion ids.
        toast.value = e.message ?: "保存失败"
    } finally {
        saving.value = false
    }
}

/**
 * 保存协程：CompanySaveAction 在名称非空时启动。由表单各项组成请求体，名称或简称改动时先记下文本检测，
 * 已认证企业改名要重新审核。参数次序依 CompanySaveAction 的调用。
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal class `CompanyManageScreenKt$CompanyManageScreen$11$4$onSave$1$1$1`(
    private val textCheck: TextCheckState,
    private val phonePrivacy: CompanyPhonePrivacyState,
    private val shortName: MutableState<String>,
    private val categoryId: MutableState<Any?>,
    private val nameError: MutableState<String?>,
    private val categoryLabel: MutableState<String>,
    private val scale: MutableState<String>,
    private val regionId: MutableState<Int?>,
    private val address: MutableState<String>,
    private val contactPerson: MutableState<String>,
    private val contactPhone: MutableState<String>,
    private val description: MutableState<String>,
    private val albumImages: MutableState<List<CompanyAlbumImage>>,
    private val pendingAlbumDeletionIds: MutableState<Set<Int>>,
    private val toast: MutableState<String>,
    private val company: MutableState<Company?>,
    private val name: MutableState<String>,
    private val saving: MutableState<Boolean>,
    // The page's other states (video, pickers, options) are handed on too; saving doesn't touch them.
    t: MutableState<*>?, u: MutableState<*>?, v: MutableState<*>?, w: MutableState<*>?, x: MutableState<*>?,
    y: MutableState<*>?, z: MutableState<*>?, a: MutableState<*>?, b: MutableState<*>?, c: MutableState<*>?,
    d: MutableState<*>?, e: MutableState<*>?, f: MutableState<*>?,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing is sent when no company is loaded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val current = company.value ?: return
        val newName = name.value.trim()
        // linkedMapOf keeps insertion order, so the body's keys keep the order they are added in
        // here.
        val body = linkedMapOf<String, Any>("name" to newName, "shortName" to shortName.value.trim())
        (categoryId.value as? Int)?.let { body["industryId"] = it; body["industry"] = categoryLabel.value }
        // regionId is sent only when set; the two industry fields above are sent only when the
        // category id is an Int.
        regionId.value?.let { body["regionId"] = it }
        // These four fields are always sent trimmed, even when empty.
        body["scale"] = scale.value.trim()
        body["address"] = address.value.trim()
        body["contactPerson"] = contactPerson.value.trim()
        body["description"] = description.value.trim()
        // The privacy choice is sent only when one is selected.
        if (phonePrivacy.value.isNotBlank()) body["phonePrivacy"] = phonePrivacy.value
        // A field counts as changed when its body value differs from the company's value, and keys
        // with no mapping, such as phonePrivacy, are compared with null. For example, shortName ""
        // against a null company shortName counts as changed.
        val changed = body.filter { (key, value) ->
            value != when (key) {
                "name" -> current.name; "shortName" -> current.shortName; "industryId" -> current.industryId
                "industry" -> current.industry; "regionId" -> current.regionId; "scale" -> current.scale
                "address" -> current.address; "contactPerson" -> current.contactPerson
                "description" -> current.description; else -> null
            }
        }.keys.toList()
        // Any change to the name, short name or description calls textCheck.check before saving.
        if ("name" in changed || "shortName" in changed || "description" in changed) textCheck.check("text")
        // Review is needed only when a verified company changes its name; other fields never set
        // it.
        val review = current.verifyStatus == "verified" && "name" in changed
        val impact = CompanyUpdateImpact(
            requiresReview = review,
            changedFields = changed,
            message = if (review) "企业名称已修改，需重新审核" else "",
        )
        nameError.value = null
        // The cast to a non-null MutableState<Company> rests on the null check at the top of
        // invoke.
        saveCompanyChanges(pendingAlbumDeletionIds, albumImages, toast, company as MutableState<Company>, saving, body, impact)
    }
}

/** The page's cover while the company is saved: it takes the taps until it is done (StringBoolComposable, kind 5). */
@Composable
fun rerenderCompanyManageLoadingOverlay(text: String, visible: Boolean) {
    // Nothing is composed while visible is false.
    if (!visible) return
    // The box dims the whole screen, and its empty clickable with no indication absorbs taps so
    // the page beneath cannot be used.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.25f))
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        // A white rounded card holding the spinner and the message.
        Column(Modifier.background(Color.White, RoundedCornerShape(12.dp)).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            Text(text, Modifier.padding(top = 12.dp), fontSize = 14.sp, color = AppColors.textSecondary)
        }
    }
}

/** A line under the video while it goes up (StringBoolComposable, kind 4). */
@Composable
fun rerenderCompanyManageLoadingOverlayAlt(text: String, visible: Boolean) {
    // Returns without composing anything unless visible is true.
    if (!visible) return
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The small 14dp spinner keeps the line about as tall as the text beside it.
        CircularProgressIndicator(Modifier.size(14.dp), strokeWidth = 2.dp)
        Text(text, Modifier.padding(start = 8.dp), fontSize = 13.sp, color = AppColors.textTertiary)
    }
}
