/*
 * Builds the home feed: a search entry, a banner strip, up to ten job categories, a row of
 * featured companies and hot job cards. Data follows a cache-then-network path keyed on the browse
 * region's cacheKey. Cached lists show at once; banners, categories and companies then refresh in
 * child coroutines, while hot jobs refresh in the effect itself. A region change cancels the
 * running effect together with its children and starts the same path for the new key. Banner taps
 * go through bannerRoute and category taps build a job_list route, and both leave through
 * onNavigate; job and company taps use their own callbacks.
 */
package com.valdano.app.ui.screens.home

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.AppConfig
import app.ui.compose.JobCard
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Banner
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.MiniProgramHomeEntry
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.ui.screens.common.gig.resolveRouteKey
import com.valdano.app.ui.screens.jobs.HomeCompactSearch
import com.valdano.app.ui.screens.jobs.HomeDiscoveryGrid
import kotlinx.coroutines.launch

/**
 * 首页：搜索入口、横幅、职位分类、热门职位与名企。先显示缓存（横幅全站一份，职位与企业按浏览地区），
 * 再向后台刷新；地区变了就按新地区重新读缓存并刷新。
 */
@Composable
fun HomeScreen(
    onJobClick: (Int) -> Unit,
    onCompanyClick: (Int) -> Unit,
    onSearchClick: () -> Unit,
    onMoreJobsClick: () -> Unit,
    onNavigate: (String) -> Unit = {},
) {
    // Collected as State, so the effect below reads the current region through
    // browseRegion.value.cacheKey.
    val browseRegion = BrowseRegionStore.state.collectAsState()
    val banners = remember { mutableStateOf<List<Banner>>(emptyList()) }
    val hotJobs = remember { mutableStateOf<List<Job>>(emptyList()) }
    val vipCompanies = remember { mutableStateOf<List<Company>>(emptyList()) }
    val categoryMap = remember { mutableStateOf<Map<String, Any?>>(emptyMap()) }
    // Starts as true, so the first frame shows the three loading items rather than the
    // empty-region text.
    val loading = remember { mutableStateOf(true) }

    LaunchedEffect(browseRegion.value.cacheKey) {
        // The cache for the current region is read first, so the page fills before any network
        // call returns.
        val (cachedBanners, cachedJobs, cachedCompanies) = loadCachedHomeData(browseRegion)
        // Banners are replaced only when a cached copy exists; otherwise the current strip stays.
        // Jobs and companies are always replaced, so the previous region's lists do not remain
        // after a switch.
        cachedBanners?.let { banners.value = it }
        hotJobs.value = cachedJobs.orEmpty()
        vipCompanies.value = cachedCompanies.orEmpty()
        cachedCategories()?.let { categoryMap.value = flatten(it) }
        // True only when no jobs were cached. With cached jobs, the list shows them during the
        // refresh instead of loading items.
        loading.value = hotJobs.value.isEmpty()
        // These three run in parallel as children of the effect's scope, and they are cancelled
        // with it when cacheKey changes.
        launch { loadBanners(banners) }
        launch { loadCategoryMap(categoryMap) }
        launch { loadVipCompanies(browseRegion, vipCompanies) }
        // Awaited directly, so loading turns false once the hot-jobs refresh returns, whether or
        // not the three child loads have finished.
        loadHotJobs(browseRegion, hotJobs)
        loading.value = false
    }

    LazyColumn(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        item(key = "search") { HomeCompactSearch("搜索职位、公司", onSearchClick) }
        if (banners.value.isNotEmpty()) item(key = "banners") {
            // Tapping a banner whose bannerRoute is null does not navigate.
            HomeBanners(banners.value) { banner -> bannerRoute(banner)?.let(onNavigate) }
        }
        if (categoryMap.value.isNotEmpty()) item(key = "categories") {
            HomeLabel("职位分类")
            // Only entries whose value is an Int are kept, then the first ten in map order. For
            // example, {"销售" to 12, "其他" to "x"} yields one entry with id "category_12" and
            // categoryId 12.
            val entries = categoryMap.value.entries.mapNotNull { (name, id) -> (id as? Int)?.let { name to it } }.take(10).map { (name, id) ->
                MiniProgramHomeEntry(id = "category_$id", type = "job_category", title = name, categoryId = id)
            }
            // The title is URI-encoded so names with spaces or "&" stay a single query value; for
            // example, categoryId 12 with title "A&B" gives "job_list?id=12&name=A%26B".
            HomeDiscoveryGrid(entries, {}) { entry ->
                onNavigate("job_list?id=${entry.categoryId}&name=${Uri.encode(entry.title)}")
            }
        }
        if (vipCompanies.value.isNotEmpty()) item(key = "companies") {
            HomeLabel("名企招聘")
            LazyRow(
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keyed by company id within the horizontal row.
                items(vipCompanies.value, key = { it.id }) { company -> HomeCompanyCard(company) { onCompanyClick(company.id) } }
            }
        }
        // Always present, so the "更多 >" link can be reached even while jobs are loading or the
        // list is empty.
        item(key = "hot") {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { HomeLabel("热门职位") }
                Text(
                    "更多 >", color = AppColors.brandText, fontSize = 13.sp,
                    modifier = Modifier.clickable(onClick = onMoreJobsClick).padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
        }
        // Three cases. With no jobs while loading, three items from ComposableSingletons.lambda1
        // are drawn. With no jobs after loading, the empty-region hint shows. Otherwise there is
        // one card per job.
        if (hotJobs.value.isEmpty() && loading.value) {
            items(3, itemContent = ComposableSingletons.lambda1)
        } else if (hotJobs.value.isEmpty()) {
            item(key = "empty") {
                Text(
                    "当前地区暂无职位", color = AppColors.textTertiary, fontSize = 13.sp,
                    modifier = Modifier.fillMaxWidth().padding(24.dp),
                )
            }
        } else {
            items(hotJobs.value, key = { "job_${it.id}" }) { job -> JobCard(job, onClick = { onJobClick(job.id) }) }
        }
    }
}

/**
 * 横幅的跳转：本应用的链接（scheme://route）去掉 scheme 后就是页面路由，小程序 path 风格的内部链接
 * （/pages-sub/…）由 resolveRouteKey 解析；其余链接不跳。
 */
internal fun bannerRoute(banner: Banner): String? {
    // A null link becomes "", and surrounding whitespace is trimmed before matching.
    val link = banner.linkUrl?.trim().orEmpty()
    val prefix = AppConfig.appSlug + "://"
    // An app-scheme link is stripped down to its route: appSlug followed by ":///job_detail/5"
    // gives "job_detail/5", and the bare scheme with nothing after it gives null. Any other link,
    // "" included, is left to resolveRouteKey.
    return if (link.startsWith(prefix)) link.removePrefix(prefix).trimStart('/').ifBlank { null } else resolveRouteKey(link)
}

/**
 * A horizontal strip of 300×110 banner cards. The title is drawn over the image at the
 * bottom-left, and clip before clickable keeps the ripple inside the rounded corners.
 */
@Composable
private fun HomeBanners(banners: List<Banner>, onClick: (Banner) -> Unit) {
    LazyRow(
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(banners, key = { it.id }) { banner ->
            Box(
                Modifier
                    .width(300.dp)
                    .height(110.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(AppColors.brandContainer)
                    .clickable { onClick(banner) },
                contentAlignment = Alignment.BottomStart,
            ) {
                if (!banner.imageUrl.isNullOrBlank()) {
                    AsyncImage(
                        model = AppEnv.resolveUrl(banner.imageUrl),
                        contentDescription = banner.title,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                Text(
                    banner.title.orEmpty(), color = AppColors.brandTextColor, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(14.dp), maxLines = 2, overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * A 120dp-wide card for the featured-company row; a null or zero job count hides the count line.
 */
@Composable
private fun HomeCompanyCard(company: Company, onClick: () -> Unit) {
    Column(
        Modifier
            .width(120.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.bgWhite)
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AsyncImage(
            model = AppEnv.resolveUrl(company.logo),
            contentDescription = company.displayName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(44.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.bgPrimary),
        )
        Spacer(Modifier.height(6.dp))
        Text(company.displayName, color = AppColors.textPrimary, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        company.jobCount?.takeIf { it > 0 }?.let { Text("${it}个职位", color = AppColors.brandAction, fontSize = 11.sp) }
    }
}

/** 首页各区块的标题。 */
@Composable
fun HomeLabel(text: String) {
    Text(
        text, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 6.dp),
    )
}

private val homeLabelContent: @Composable (String) -> Unit = { HomeLabel(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun HomeLabel(composer: Composer, changed: Int, text: String) {
    (homeLabelContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/** 热门职位加载时的占位行。 */
@Composable
fun ListItemPlaceholder() {
    // Two grey bars at 60% and 40% of the width, 16dp and 12dp tall, drawn on a white rounded
    // card.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .padding(16.dp),
    ) {
        Box(Modifier.fillMaxWidth(0.6f).height(16.dp).background(AppColors.bgInput, RoundedCornerShape(4.dp)))
        Spacer(Modifier.height(10.dp))
        Box(Modifier.fillMaxWidth(0.4f).height(12.dp).background(AppColors.bgInput, RoundedCornerShape(4.dp)))
    }
}
