/*
 * Loads one job fair and shows its header, participating companies and open jobs, with a bottom
 * bar counting both. It also holds the status, time and text helpers that the list screen reuses.
 * The detail screen keeps the fair, an error message and a retry counter. The load effect restarts
 * whenever the fair id or the counter changes, so a retry tap only increments the counter.
 * Rendering picks one of three states in order: error view, spinner while the fair is null, or
 * content. The two (composer, changed, text) overloads at the end invoke the label and text
 * composables through stored lambdas.
 */
package com.valdano.app.ui.screens.common.jobfair

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.JobCard
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.util.DateFormatUtils
import kotlinx.coroutines.CancellationException

/** 招聘会状态：未开始 / 进行中 / 已结束（按开始、结束时间与现在比），连同标签颜色。 */
@Composable
internal fun jobFairStatus(fair: JobFair): Pair<String, Color> {
    // Read once per composition, so the tag changes only when the caller recomposes, not as time
    // passes.
    val now = System.currentTimeMillis()
    val start = DateFormatUtils.parseToMillis(fair.startAt)
    val end = DateFormatUtils.parseToMillis(fair.endAt)
    // The end check wins: a fair whose end has passed reads as finished even if its start is still
    // ahead. Times that fail to parse count as unknown, so a fair with both times null reads as in
    // progress. With now 500, start 1000 and end null, the fair reads as not started.
    return when {
        end != null && now > end -> "已结束" to AppColors.textTertiary
        start != null && now < start -> "未开始" to AppColors.brandText
        else -> "进行中" to AppColors.success
    }
}

/** 招聘会时间：开始到结束；同一天只写一次日期。 */
internal fun jobFairTime(fair: JobFair): String {
    val start = DateFormatUtils.format(fair.startAt)
    val end = DateFormatUtils.format(fair.endAt)
    // The first 10 characters are compared as the date. For a same-day end, the first 11
    // characters are dropped, leaving what follows the date and one separator. So start "<date>
    // 09:00" and end "<date> 17:00" with equal date parts give "<date> 09:00 - 17:00". If both
    // times are blank the result is empty.
    return when {
        start.isBlank() -> end
        end.isBlank() -> start
        start.take(10) == end.take(10) -> "$start - ${end.drop(11)}"
        else -> "$start - $end"
    }
}

/**
 * 招聘会详情：GET /job-fairs/{id}，时间地点与介绍、参会企业（点开去企业详情）、在招职位（点开去职位详情）。
 */
@Composable
fun JobFairDetailScreen(fairId: Int, onCompanyClick: (Int) -> Unit, onJobClick: (Int) -> Unit, onBack: () -> Unit) {
    // Keyed on fairId, so a different fair starts with no data and no error. The retry counter
    // needs no key because the effect already restarts on a new id.
    val fair = remember(fairId) { mutableStateOf<JobFair?>(null) }
    val error = remember(fairId) { mutableStateOf<String?>(null) }
    val retry = remember { mutableIntStateOf(0) }
    LaunchedEffect(fairId, retry.intValue) {
        // Clearing the error first swaps the error view for the spinner, or for the previous
        // content, while the request runs.
        error.value = null
        try {
            fair.value = APIClient.get<JobFair>("/job-fairs/$fairId")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A null or blank exception message falls back to the generic failure text.
            error.value = e.message?.ifBlank { null } ?: "加载失败"
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("招聘会详情", onBack)
        val item = fair.value
        when {
            // The error branch comes first, so a failed retry hides any content loaded earlier.
            error.value != null -> EmptyStateView(
                title = "加载失败", message = error.value, isError = true, actionText = "重试", onAction = { retry.intValue += 1 },
            )
            item == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.brandColor)
            }
            else -> {
                val companies = item.companies.orEmpty()
                val jobs = item.jobs.orEmpty()
                // weight(1f) leaves room below the list for the bottom bar.
                LazyColumn(Modifier.weight(1f)) {
                    item(key = "head") {
                        Column(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(16.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(item.title.orEmpty(), color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                val status = jobFairStatus(item)
                                ShowJobFairTag(status.first, status.second, AppColors.bgPrimary)
                            }
                            Spacer(Modifier.height(8.dp))
                            JobFairDetailText("时间：${jobFairTime(item)}")
                            item.address?.takeIf { it.isNotBlank() }?.let { JobFairDetailText("地点：$it") }
                            item.description?.takeIf { it.isNotBlank() }?.let {
                                Spacer(Modifier.height(8.dp))
                                JobFairDetailText(it)
                            }
                        }
                    }
                    item(key = "companies") { JobFairDetailLabel("参会企业（${companies.size}）") }
                    // With no companies, the section keeps its heading with a count of 0 and shows
                    // a placeholder. An empty job list, by contrast, drops its heading entirely.
                    if (companies.isEmpty()) item(key = "no_companies") { JobFairDetailText("参会企业确定后在这里公布", Modifier.padding(horizontal = 16.dp)) }
                    // The "company_" and "job_" prefixes keep keys unique across both lists and
                    // the fixed head and heading items, since a company and a job may share an id.
                    items(companies, key = { "company_${it.id}" }) { company ->
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 12.dp, vertical = 4.dp)
                                .background(AppColors.bgWhite, RoundedCornerShape(8.dp))
                                .clickable { onCompanyClick(company.id) }
                                .padding(14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(company.displayName, color = AppColors.textPrimary, fontSize = 15.sp, modifier = Modifier.weight(1f), maxLines = 1, overflow = TextOverflow.Ellipsis)
                            // The job count shows only when it is above zero.
                            company.jobCount?.takeIf { it > 0 }?.let { Text("${it}个职位", color = AppColors.brandAction, fontSize = 12.sp) }
                        }
                    }
                    if (jobs.isNotEmpty()) item(key = "jobs") { JobFairDetailLabel("在招职位（${jobs.size}）") }
                    items(jobs, key = { "job_${it.id}" }) { job -> JobCard(job, onClick = { onJobClick(job.id) }) }
                }
                ShowJobFairBottomBar {
                    Text("${companies.size}家企业 · ${jobs.size}个职位", color = AppColors.textSecondary, fontSize = 13.sp)
                }
            }
        }
    }
}

/** 招聘会的状态标签：[color] 字色，[background] 底色；[enabled] 为 false 时变淡。 */
@Composable
@JvmName("ShowJobFairTag")
fun ShowJobFairTag(text: String, color: Color, background: Color, enabled: Boolean = true) {
    // A disabled tag keeps its hue at half alpha; the background is unchanged.
    Text(
        text, color = if (enabled) color else color.copy(alpha = 0.5f), fontSize = 11.sp,
        modifier = Modifier.background(background, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** 招聘会详情底栏：白底一行，内容由 [content] 给出。 */
@Composable
fun ShowJobFairBottomBar(content: @Composable RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().background(AppColors.bgWhite).navigationBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** 招聘会详情的分区标题。 */
@Composable
fun JobFairDetailLabel(text: String) {
    Text(text, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 16.dp, top = 14.dp, bottom = 6.dp))
}

/** 招聘会详情的正文一行。 */
@Composable
fun JobFairDetailText(text: String, modifier: Modifier = Modifier) {
    Text(text, color = AppColors.textSecondary, fontSize = 13.sp, modifier = modifier.padding(vertical = 2.dp))
}

/**
 * These stored composable lambdas are what the (composer, changed, text) overloads below cast to
 * plain three-argument functions and call with the caller's Composer and change mask.
 */
private val jobFairDetailLabelContent: @Composable (String) -> Unit = { JobFairDetailLabel(it) }
private val jobFairDetailTextContent: @Composable (String) -> Unit = { JobFairDetailText(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun JobFairDetailLabel(composer: Composer, changed: Int, text: String) {
    (jobFairDetailLabelContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun JobFairDetailText(composer: Composer, changed: Int, text: String) {
    (jobFairDetailTextContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}
