/*
 * Shows one company's detail page and two overlay dialogs. A keyed effect fetches the company,
 * then checks the favorite flag when an access token exists, then loads the first page of jobs. A
 * snapshot flow on the list's scroll position pages in more jobs through loadCompanyJobs. The
 * header starts a WeChat share, poster generation or a favorite toggle. The screen's state lives
 * in remembered MutableState holders that are passed by reference to the suspend helpers, so those
 * helpers write results straight into what the UI reads. posterGeneration is bumped on every
 * poster open, switch and dismiss, and each launched poster job receives the value current when it
 * started.
 */
package com.valdano.app.ui.screens.common

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ui.compose.EmptyStateView
import app.ui.compose.JobCard
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.BrandManager
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.CompanyAlbumImage
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/** Index the Java callbacks read before acting on this screen. */
const val index = 0

/** Index the Java copy action reads before copying. */
const val defaultIndex = 0

/** 企业详情里职位每页条数。 */
private const val COMPANY_JOBS_PAGE_SIZE = 10

/**
 * 企业详情：GET /companies/{id} 的简介、地址与企业风采（点开看大图），关注（登录后可用），
 * 以及企业的在招职位（GET /companies/{id}/jobs，滑到末尾加载下一页，点开去职位详情）。
 */
@Composable
fun CompanyDetailScreen(companyId: Int, onBack: () -> Unit, onJobClick: (Int) -> Unit, onLogin: () -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holders keyed on companyId start fresh when the id changes; retry, albumIndex and the poster
    // holders are not keyed and keep their values across ids.
    val company = remember(companyId) { mutableStateOf<Company?>(null) }
    val error = remember(companyId) { mutableStateOf<String?>(null) }
    val retry = remember { mutableIntStateOf(0) }
    val isFavorited = remember(companyId) { mutableStateOf(false) }
    val jobs = remember(companyId) { mutableStateOf<List<Job>>(emptyList()) }
    val jobsLoading = remember(companyId) { mutableStateOf(false) }
    val jobsNoMore = remember(companyId) { mutableStateOf(false) }
    val jobsPage = remember(companyId) { mutableStateOf(0) }
    val albumIndex = remember { mutableStateOf<Int?>(null) }
    // 分享海报：第几次生成（晚到的旧结果丢掉）、模板、小程序码、图与错误、当前模板
    val showPoster = remember { mutableStateOf(false) }
    val posterGeneration = remember { mutableStateOf(0) }
    val posterTemplates = remember { mutableStateOf<List<DetailPosterTemplate>>(emptyList()) }
    val posterQrUrl = remember { mutableStateOf<String?>(null) }
    val posterBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val posterError = remember { mutableStateOf<String?>(null) }
    val posterLoading = remember { mutableStateOf(false) }
    val posterSaving = remember { mutableStateOf(false) }
    val selectedPosterIndex = remember { mutableStateOf(0) }
    val listState = rememberLazyListState()

    // Reruns whenever companyId changes or retry is bumped; the steps are sequential, so the
    // favorite check and job loading wait for the company request to finish.
    LaunchedEffect(companyId, retry.intValue) {
        error.value = null
        try {
            company.value = APIClient.get<Company>("/companies/$companyId")
        } catch (e: CancellationException) {
            // Rethrown so that leaving composition cancels the effect instead of being shown as a
            // load error.
            throw e
        } catch (e: Exception) {
            // A null or blank message falls back to the generic text; the early return skips the
            // favorite check and job loading entirely.
            error.value = e.message?.ifBlank { null } ?: "加载失败"
            return@LaunchedEffect
        }
        // The favorite check needs a non-blank access token; runCatching drops any failure,
        // leaving isFavorited at its previous value (false for a freshly keyed id).
        if (!TokenManager.getToken("access_token").isNullOrBlank()) {
            runCatching {
                val check = APIClient.get<Map<String, Any?>>("/favorites/check", mapOf("targetType" to "company", "targetId" to "$companyId"))
                // Either response key is accepted and a missing or non-Boolean value counts as
                // false, e.g. {"favorited": true} gives true and {"isFavorited": "yes"} gives
                // false.
                isFavorited.value = check["isFavorited"] as? Boolean ?: check["favorited"] as? Boolean ?: false
            }
        }
        // reset replaces the list with page 1, and force skips the loading/no-more guard, so a
        // leftover flag cannot block the reload after a retry.
        loadCompanyJobs(companyId, COMPANY_JOBS_PAGE_SIZE, context, jobsLoading, jobsNoMore, jobsPage, jobs, reset = true, force = true)
    }
    // 列表滑到最后一条时要下一页
    LaunchedEffect(companyId, listState) {
        // Emits (last visible index, total count) and passes only when the last item is on screen;
        // jobsPage > 0 holds back paging until the first page has been loaded by the effect above,
        // e.g. total 13 with last visible 12 passes once page 1 is in.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index to listState.layoutInfo.totalItemsCount }
            .filter { (last, total) -> last != null && total > 0 && last >= total - 1 && jobsPage.value > 0 }
            .collect(CompanyJobsCollector(jobsLoading, jobsNoMore, companyId, COMPANY_JOBS_PAGE_SIZE, context, jobsPage, jobs))
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("企业详情", onBack)
        val item = company.value
        when {
            // The error branch wins over any company already loaded; the action bumps retry, which
            // restarts the effect at the top.
            error.value != null -> EmptyStateView(
                title = "加载失败", message = error.value, isError = true, actionText = "重试", onAction = { retry.intValue += 1 },
            )
            // With no error and no company yet, the request is still running, so a spinner is
            // shown.
            item == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.brandColor)
            }
            else -> LazyColumn(Modifier.fillMaxSize(), state = listState) {
                item(key = "head") {
                    // The trailing lambda is the favorite toggle; onShare resets the poster state
                    // and captures the bumped generation before launching the loader.
                    CompanyHeader(item, isFavorited.value, onShareCard = {
                        scope.launch {
                            // shareCompanyToWechatPlain reports failure with false, which becomes
                            // a toast.
                            if (!shareCompanyToWechatPlain(context, item)) Toast.makeText(context, "分享失败，请重试", Toast.LENGTH_SHORT).show()
                        }
                    }, onShare = {
                        showPoster.value = true
                        selectedPosterIndex.value = 0
                        posterBitmap.value = null
                        posterError.value = null
                        posterLoading.value = true
                        posterGeneration.value += 1
                        val generation = posterGeneration.value
                        scope.launch {
                            // The job count shown on the poster prefers the server's jobCount and
                            // falls back to how many jobs are loaded so far.
                            loadCompanyPoster(
                                generation, jobs, companyId, COMPANY_JOBS_PAGE_SIZE, context, jobsLoading, jobsNoMore, jobsPage, item,
                                posterGeneration, posterTemplates, posterQrUrl, item.jobCount ?: jobs.value.size, posterBitmap, posterError, posterLoading,
                            )
                        }
                    }) {
                        // When logged out, tapping follow only calls onLogin and sends no request.
                        if (TokenManager.getToken("access_token").isNullOrBlank()) onLogin()
                        else scope.launch { toggleCompanyFavorite(companyId, context, isFavorited) }
                    }
                }
                // Ascending by sort with null sorts last; sortedBy is stable, so ties keep server
                // order, e.g. sorts [2, null, 1] give 1, 2, null.
                val album = item.albumImages.orEmpty().sortedBy { it.sort ?: Int.MAX_VALUE }
                if (album.isNotEmpty()) item(key = "album") {
                    CompanySectionTitle("企业风采")
                    // A tapped cell stores its index in this sorted list, and the viewer at the
                    // bottom rebuilds the list with the same sort so the index points at the same
                    // image.
                    val content = CompanyShowcaseItemContent(album, RoundedCornerShape(8.dp)) { albumIndex.value = it }
                    LazyRow(contentPadding = PaddingValues(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Image ids serve as item keys, so they are expected to be unique within
                        // one album.
                        items(album.size, key = CompanyShowcaseKeyLambda({ _, image -> image.id }, album), contentType = CompanyShowcaseTypeLambda(album)) {
                            content(this, it)
                        }
                    }
                }
                // The about section is left out when the description is null or blank.
                item.description?.takeIf { it.isNotBlank() }?.let { description ->
                    item(key = "about") {
                        CompanySectionTitle("公司介绍")
                        Text(description, color = AppColors.textSecondary, fontSize = 14.sp, modifier = Modifier.padding(horizontal = 16.dp))
                    }
                }
                // The heading count uses jobCount when present, otherwise the loaded list size,
                // e.g. null jobCount with 20 loaded shows 20.
                item(key = "jobs_title") { CompanySectionTitle("在招职位（${item.jobCount ?: jobs.value.size}）") }
                // Hidden while loading, so the empty message does not appear during the first
                // request; the loading row below shows instead.
                if (jobs.value.isEmpty() && !jobsLoading.value) item(key = "no_jobs") {
                    Text("暂无在招职位", color = AppColors.textTertiary, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
                }
                // Job keys carry a "job_" prefix so they cannot clash with the fixed keys such as
                // "head" or "loading".
                items(jobs.value, key = { "job_${it.id}" }) { job -> JobCard(job, onClick = { onJobClick(job.id) }) }
                if (jobsLoading.value) item(key = "loading") {
                    Text("加载中…", color = AppColors.textTertiary, fontSize = 12.sp, modifier = Modifier.fillMaxWidth().padding(14.dp))
                }
            }
        }
    }
    // The poster dialog needs a loaded company even when showPoster is set.
    val posterCompany = company.value
    if (showPoster.value && posterCompany != null) {
        // onSwitch advances the template index modulo the template count, e.g. index 2 of 3 wraps
        // to 0; the dialog offers switching only when there are more than one, so the count is
        // never zero there. onDismiss bumps the generation so it no longer equals the value any
        // running poster job captured.
        CompanyPosterDialog(
            bitmap = posterBitmap.value,
            loading = posterLoading.value,
            error = posterError.value,
            saving = posterSaving.value,
            canSwitch = posterTemplates.value.size > 1,
            onSwitch = {
                selectedPosterIndex.value = (selectedPosterIndex.value + 1) % posterTemplates.value.size
                posterLoading.value = true
                posterGeneration.value += 1
                val generation = posterGeneration.value
                @Suppress("UNCHECKED_CAST")
                scope.launch {
                    refreshPosterBySelectedIndex(
                        generation, posterCompany, jobs, posterTemplates, selectedPosterIndex, posterQrUrl as MutableState<String>,
                        posterGeneration, posterBitmap, posterError, posterLoading,
                    )
                }
            },
            onSave = { bitmap ->
                posterSaving.value = true
                scope.launch { savePosterToAlbum(context, bitmap, posterSaving, showPoster, posterGeneration) }
            },
            onShare = { bitmap -> scope.launch { sharePosterImage(context, bitmap) } },
            onDismiss = { showPoster.value = false; posterGeneration.value += 1 },
        )
    }
    // The same ordering as the album row, so albumIndex maps to the same image in both places.
    val album = company.value?.albumImages.orEmpty().sortedBy { it.sort ?: Int.MAX_VALUE }
    // An index outside the current album, such as after the album shrinks, opens no viewer;
    // albumIndex stays set until dismissed.
    albumIndex.value?.takeIf { it in album.indices }?.let { start ->
        Dialog(onDismissRequest = { albumIndex.value = null }) {
            // The page count is read from album.size, and the pager opens on the tapped image.
            val pagerState = rememberPagerState(initialPage = start) { album.size }
            val page = CompanyAlbumPage(album)
            HorizontalPager(pagerState, Modifier.fillMaxWidth().height(360.dp).background(Color.Black)) { page(this, it) }
        }
    }
}

/** 企业海报：生成中、失败可重试（换模板即重新生成）、生成后可保存到相册或分享。 */
@Composable
private fun CompanyPosterDialog(
    bitmap: Bitmap?,
    loading: Boolean,
    error: String?,
    saving: Boolean,
    canSwitch: Boolean,
    onSwitch: () -> Unit,
    onSave: (Bitmap) -> Unit,
    onShare: (Bitmap) -> Unit,
    onDismiss: () -> Unit,
) {
    // Loading wins over a ready bitmap; when neither applies, the error text (or a default) is
    // shown. Switching is hidden while loading, save and share need a bitmap, and close is always
    // offered.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            when {
                loading -> {
                    CircularProgressIndicator(color = AppColors.brandColor)
                    Spacer(Modifier.height(8.dp))
                    Text("海报生成中…", color = AppColors.textSecondary, fontSize = 13.sp)
                }
                bitmap != null -> Image(
                    bitmap.asImageBitmap(), "企业海报",
                    Modifier.fillMaxWidth().height(360.dp), contentScale = ContentScale.Fit,
                )
                else -> Text(error ?: "海报生成失败,请重试", color = AppColors.danger, fontSize = 13.sp)
            }
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                if (canSwitch && !loading) PosterAction("换一张", onSwitch)
                if (bitmap != null && !loading) {
                    // Taps while saving are ignored, so a second save cannot start until
                    // posterSaving is cleared.
                    PosterAction(if (saving) "保存中…" else "保存到相册") { if (!saving) onSave(bitmap) }
                    PosterAction("分享") { onShare(bitmap) }
                }
                PosterAction("关闭", onDismiss)
            }
        }
    }
}

@Composable
private fun PosterAction(text: String, onClick: () -> Unit) {
    Text(text, color = AppColors.brandText, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onClick).padding(6.dp))
}

/**
 * Header card: logo, name, verified badge, the three action texts, industry and scale chips, and
 * the address line.
 */
@Composable
private fun CompanyHeader(company: Company, isFavorited: Boolean, onShareCard: () -> Unit, onShare: () -> Unit, onToggleFavorite: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = AppEnv.resolveUrl(company.logo),
                contentDescription = company.displayName,
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.bgPrimary),
            )
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(company.name ?: company.displayName, color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
                // The badge shows when either the license flag is true or verifyStatus equals
                // "approved".
                if (company.isLicenseVerified == true || company.verifyStatus == "approved") ShowCompanyStatusBadge("已认证")
            }
            Text("微信分享", color = AppColors.brandText, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onShareCard).padding(8.dp))
            Text("分享海报", color = AppColors.brandText, fontSize = 14.sp, modifier = Modifier.clickable(onClick = onShare).padding(8.dp))
            Text(
                if (isFavorited) "已关注" else "+ 关注",
                color = if (isFavorited) AppColors.textTertiary else AppColors.brandText,
                fontSize = 14.sp,
                modifier = Modifier.clickable(onClick = onToggleFavorite).padding(8.dp),
            )
        }
        // Blank entries are dropped; when both are blank, the chip row and its spacer are skipped.
        val facts = listOf(company.industry.orEmpty(), company.scaleText).filter { it.isNotBlank() }
        if (facts.isNotEmpty()) {
            Spacer(Modifier.height(10.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) { facts.forEach { ShowJobCardChip(it) } }
        }
        company.locationText.takeIf { it.isNotBlank() }?.let {
            Spacer(Modifier.height(8.dp))
            Text("地址：$it", color = AppColors.textSecondary, fontSize = 13.sp)
        }
    }
}

@Composable
private fun CompanySectionTitle(text: String) {
    Text(text, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 16.dp, top = 14.dp, bottom = 8.dp))
}

/**
 * 加载企业的一页在招职位。[reset] 从第 1 页重来并替换列表；否则接着下一页追加。
 * [force] 为 false 时，正在加载或已无下一页就不做事。失败时提示一句，已加载的保持不变。
 */
internal suspend fun loadCompanyJobs(
    companyId: Int,
    companyJobsPageSize: Int,
    context: Context,
    jobsLoading: MutableState<Boolean>,
    jobsNoMore: MutableState<Boolean>,
    jobsPage: MutableState<Int>,
    jobs: MutableState<List<Job>>,
    reset: Boolean,
    force: Boolean,
) {
    // Without force, the call does nothing while a load runs, and an append also does nothing once
    // jobsNoMore is set; a reset ignores jobsNoMore.
    if (!force && (jobsLoading.value || (!reset && jobsNoMore.value))) return
    // A reset always asks for page 1; otherwise it asks for the page after the last one that
    // succeeded, e.g. jobsPage 2 requests page 3.
    val page = if (reset) 1 else jobsPage.value + 1
    jobsLoading.value = true
    try {
        val response = APIClient.get<PaginatedResponse<Job>>(
            "/companies/$companyId/jobs",
            mapOf("page" to "$page", "pageSize" to "$companyJobsPageSize"),
        )
        // A reset replaces the list, and an append concatenates the new page after the current
        // items.
        jobs.value = if (reset) response.items else jobs.value + response.items
        // The page only advances on success, so after a failure the next call asks for the same
        // page again.
        jobsPage.value = page
        // No more pages when the page came back short, or when the page number reached totalPages,
        // or else when the loaded count reached total; e.g. page size 10, page 2 with 10 items and
        // totalPages 2 gives true, and 20 loaded of total 25 gives false.
        jobsNoMore.value = response.items.size < companyJobsPageSize ||
            (response.totalPages?.let { page >= it } ?: response.total?.let { jobs.value.size >= it } ?: false)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Earlier pages and the page counter stay unchanged; only a toast reports the failure.
        Toast.makeText(context, e.message?.ifBlank { null } ?: "职位加载失败", Toast.LENGTH_SHORT).show()
    } finally {
        // Cleared in finally, so even a cancelled request releases the guard for later loads.
        jobsLoading.value = false
    }
}

/** The state's current value (the pieces of this screen read their flags through it). */
internal fun MutableState<Boolean>.readBooleanState(): Boolean = value

internal fun MutableState<Int>.readIntState(): Int = value

internal fun MutableState<Boolean>.writeBooleanState(value: Boolean) {
    this.value = value
}

/** 企业风采格子的底色（图片加载前显示）。 */
@Composable
internal fun getShowcaseCellBackground(): Color = AppColors.bgInput

/** 企业的状态小标（如“已认证”）。 */
@Composable
fun ShowCompanyStatusBadge(text: String) {
    Text(
        text, color = AppColors.success, fontSize = 11.sp,
        modifier = Modifier.padding(top = 4.dp).background(AppColors.bgPrimary, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** 企业信息的灰底小标签（行业、规模）。 */
@Composable
fun ShowJobCardChip(text: String) {
    Text(
        text, color = AppColors.textSecondary, fontSize = 12.sp,
        modifier = Modifier.background(AppColors.bgInput, RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 3.dp),
    )
}

private val companyStatusBadgeContent: @Composable (String) -> Unit = { ShowCompanyStatusBadge(it) }
private val jobCardChipContent: @Composable (String) -> Unit = { ShowJobCardChip(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun ShowCompanyStatusBadge(composer: Composer, changed: Int, text: String) {
    (companyStatusBadgeContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun ShowJobCardChip(composer: Composer, changed: Int, text: String) {
    (jobCardChipContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/** The company's name as the poster shows it. */
fun getCompanyDisplayName(company: Company): String = company.displayName

/** A job's salary line as the poster shows it. */
val Job.salaryText: String get() = getSalaryText()

/** The brand state under the getter name the poster code reads. */
fun BrandManager.getBrand() = brand

/** 宣传视频上的浮层：铺满视频区域，内容由 [content] 给出。 */
@Composable
fun ShowPromoVideoOverlay(content: @Composable BoxScope.() -> Unit) {
    // Fills the whole video area and centres the given content inside it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center, content = content)
}

// Loads the next page of company jobs on each emission unless a load is running or all pages are in.
private class CompanyJobsCollector<T>(
    private val jobsLoading: MutableState<Boolean>,
    private val jobsNoMore: MutableState<Boolean>,
    private val companyId: Int,
    private val companyJobsPageSize: Int,
    private val context: Context,
    private val jobsPage: MutableState<Int>,
    private val jobs: MutableState<List<Job>>
) : FlowCollector<T> {
    /**
     * The emitted value is ignored, and each emission only acts as a trigger.
     */
    override suspend fun emit(value: T) {
        // Loads only when no load is running and more pages remain, so repeated emissions never
        // start overlapping requests.
        val shouldLoad =
            kotlin.run { val loading = jobsLoading.readBooleanState(); loading }.not() && jobsNoMore.value.not()
        // The flow's filter already ensures the end of the list is visible; this adds the loading
        // and no-more checks before appending the next page.
        if (shouldLoad) {
            loadCompanyJobs(
                companyId = companyId,
                companyJobsPageSize = companyJobsPageSize,
                context = context,
                jobsLoading = jobsLoading,
                jobsNoMore = jobsNoMore,
                jobsPage = jobsPage,
                jobs = jobs,
                reset = false,
                force = false
            )
        }
    }
}

/**
 * Holds the sorted album list so the pager's content lambda can draw page n from it.
 */
private class CompanyAlbumPage(
    private val images: List<CompanyAlbumImage>
) {
    /**
     * The page argument must be a valid index into images, or images[page] throws. The description
     * counts from 1, so page 0 is image 1.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        // Each page shows its image scaled to fit, with the URL resolved through AppEnv.
        AsyncImage(
            model = AppEnv.resolveUrl(images[page].url),
            contentDescription = "企业风采大图${page + 1}",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
