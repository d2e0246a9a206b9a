/*
 * Lists the jobs the user has applied to, together with each application's status. A single load
 * on first composition fetches page 1 with up to 100 entries and sets loading, failed and the
 * list. The body then shows a spinner, an error, an empty state or cards, in that order of
 * priority. Each card shows the job title and salary, the company and the status, plus a "查看" row
 * that calls onJobClick with the job id when the job is still attached. Rows go through
 * ApplicationDetailRow, which hides any row whose value is blank.
 */
package com.valdano.app.ui.screens.seeker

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Application
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.util.AppLogger

/** 投递状态的文案。 */
private fun applicationStatusText(status: String?): String = when (status) {
    "shortlisted", "approved" -> "已通过初筛"
    "interview" -> "邀请面试"
    "rejected", "unfit" -> "不合适"
    else -> "已投递"
}

/** 我的投递：投递过的职位与处理状态；点职位以 [onJobClick] 打开职位详情。 */
@Composable
fun MyApplicationsScreen(onBack: () -> Unit, onJobClick: (Int) -> Unit) {
    var applications by remember { mutableStateOf<List<Application>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var failed by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        try {
            // Only the first page is requested, so applications beyond the first 100 are never
            // loaded.
            applications = APIClient.get<PaginatedResponse<Application>>("/applications", mapOf("page" to "1", "pageSize" to "100")).items
        } catch (error: Exception) {
            AppLogger.e("MyApplications load failed", throwable = error)
            failed = true
        } finally {
            // loading is cleared after either outcome, so the when below can move on to failed or
            // the list.
            loading = false
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("我的投递", onBack)
        when {
            loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            failed -> EmptyStateView(title = "投递记录加载失败", isError = true)
            applications.isEmpty() -> EmptyStateView(title = "还没有投递记录", subtitle = "投递的职位会显示在这里")
            else -> LazyColumn(
                Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item { Spacer(Modifier.height(2.dp)) }
                // Application ids are the lazy-list keys and must be unique within the page.
                items(applications, key = { it.id }) { application ->
                    val job = application.job
                    // Falls back to the application's own jobId when the job object is missing.
                    val jobId = job?.id ?: application.jobId
                    Column(Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // A missing job or a blank title shows "职位已下线".
                            Text(
                                job?.title?.ifBlank { null } ?: "职位已下线",
                                color = AppColors.textPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                modifier = Modifier.weight(1f),
                            )
                            // The salary is shown only when the job object exists.
                            if (job != null) Text(job.getSalaryText(), color = AppColors.salaryColor, fontSize = 14.sp)
                        }
                        Spacer(Modifier.height(8.dp))
                        // A missing company name gives an empty value, and ApplicationDetailRow
                        // then draws nothing; enabled is false here, so the empty onClick is never
                        // called.
                        ApplicationDetailRow("公司", job?.company?.name.orEmpty(), false) {}
                        ApplicationDetailRow("状态", applicationStatusText(application.status), false) {}
                        // The detail link requires the job object as well as an id, so an
                        // application carrying only a jobId gets no link.
                        if (job != null && jobId != null) {
                            ApplicationDetailRow("职位详情", "查看", true) { onJobClick(jobId) }
                        }
                    }
                }
                item { Spacer(Modifier.height(12.dp)) }
            }
        }
    }
}

/** 投递卡片里的一行"标题  内容"；[enabled] 时整行可点（[onClick]），内容用品牌色。 */
@Composable
fun ApplicationDetailRow(label: String, value: String, enabled: Boolean, onClick: () -> Unit) {
    // A blank value removes the whole row, label included.
    if (value.isBlank()) return
    // With enabled false, clickable ignores taps, so display-only rows cannot react.
    Row(
        Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick).padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = AppColors.textTertiary, fontSize = 13.sp, modifier = Modifier.width(64.dp))
        Text(value, color = if (enabled) AppColors.primary else AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.weight(1f))
    }
}
