/*
 * Shows a paged list of companies, each with a logo, a name, a line of industry, scale and city,
 * and an open-job count; tapping a row passes its id to onOpenCompany. A remembered Paginator
 * fetches /companies pages. An effect runs the first refresh, and a footer item calls loadMore as
 * it comes into view. One error state serves both refresh and loadMore through the shared onError.
 * With an empty list the error fills the full-page view with a retry button; with rows loaded it
 * turns the footer into a tap-to-retry line.
 */
package com.valdano.app.ui.screens.companies

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.launch

/** Position of the list on the companies page. */
const val index = 0

/** 企业列表：分页加载 GET /companies，滑到底加载下一页，点击打开企业详情。 */
@Composable
fun CompaniesScreen(onOpenCompany: (Int) -> Unit, onBack: () -> Unit) {
    // Needed because the retry button's onAction is not a composable context, so refresh is
    // launched in this scope, which is tied to the screen.
    val scope = rememberCoroutineScope()
    val error = remember { mutableStateOf<String?>(null) }
    val paginator = remember {
        Paginator<Company> { page, pageSize ->
            APIClient.get<PaginatedResponse<Company>>("/companies", mapOf("page" to "$page", "pageSize" to "$pageSize"))
        }
    }
    // A null message becomes "加载失败"; any other message, including a blank one, is shown as given.
    val onError: (Throwable) -> Unit = { error.value = it.message ?: "加载失败" }
    LaunchedEffect(Unit) { paginator.refresh(onError) }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("企业", onBack)
        val companies = paginator.items()
        // Shown whenever the list is empty and nothing is loading, both for errors and for empty
        // results, and in both cases with a retry button.
        if (companies.isEmpty() && !paginator.isLoading()) {
            EmptyStateView(
                title = if (error.value != null) "加载失败" else "暂无企业",
                message = error.value,
                isError = error.value != null,
                actionText = "重试",
                onAction = { error.value = null; scope.launch { paginator.refresh(onError) } },
            )
            return@Column
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(companies, key = { it.id }) { company ->
                CompanyRow(company) { onOpenCompany(company.id) }
            }
            // hasMore decides between the loading footer and the end marker "没有更多了".
            if (paginator.hasMore()) item(key = "more") {
                // Tapping clears the error. The next composition then takes the else branch, where
                // the LaunchedEffect enters composition fresh and calls loadMore again.
                if (error.value != null) {
                    Column(Modifier.fillMaxWidth().clickable { error.value = null }) { CompaniesLabel("加载失败，点击重试") }
                } else {
                    // Keyed on companies.size, so each appended page relaunches loadMore once the
                    // footer composes again at the new end of the list.
                    LaunchedEffect(companies.size) { paginator.loadMore(onError) }
                    CompaniesLabel("加载中…")
                }
            } else item(key = "end") {
                CompaniesLabel("没有更多了")
            }
        }
    }
}

/**
 * One company row. Padding before clip leaves an outer margin, and clip before background and
 * clickable rounds both the white card and the touch ripple.
 */
@Composable
private fun CompanyRow(company: Company, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).clip(RoundedCornerShape(8.dp))
            .background(AppColors.bgWhite).clickable(onClick = onClick).padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = AppEnv.resolveUrl(company.logo),
            contentDescription = company.displayName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).background(AppColors.bgPrimary),
        )
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(company.displayName, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // Blank entries are dropped before joining. For example, industry "IT", an empty
            // scaleText and city "Hangzhou" give "IT · Hangzhou"; if all three are blank, the line
            // is hidden.
            val facts = listOf(company.industry.orEmpty(), company.scaleText, company.city.orEmpty()).filter { it.isNotBlank() }
            if (facts.isNotEmpty()) Text(facts.joinToString(" · "), color = AppColors.textSecondary, fontSize = 12.sp, maxLines = 1)
        }
        // A null or zero count shows nothing.
        company.jobCount?.takeIf { it > 0 }?.let { Text("${it}个在招职位", color = AppColors.brandAction, fontSize = 12.sp) }
    }
}

/**
 * A centred grey status line, used for the list footer.
 */
@Composable
private fun CompaniesLabel(text: String) {
    Text(text, color = AppColors.textTertiary, fontSize = 12.sp, modifier = Modifier.fillMaxWidth().padding(16.dp), textAlign = androidx.compose.ui.text.style.TextAlign.Center)
}

/**
 * Holds CompaniesLabel as a composable lambda. The three-argument overload below casts it to a
 * function of (String, Composer, Int) and calls it with the text first.
 */
private val companiesLabelContent: @Composable (String) -> Unit = { CompaniesLabel(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun CompaniesLabel(composer: Composer, changed: Int, text: String) {
    (companiesLabelContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}
