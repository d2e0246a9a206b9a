/*
 * Lists the interview invites the user has received, with status filter chips. A single load on
 * first composition fetches page 1 with up to 100 invites into MyInterview records. The filter is
 * applied on the client each time the screen recomposes, so switching chips never refetches. Each
 * card shows title, status tag, company and detail rows, and opens the linked chat through
 * onOpenChat when the invite has a conversation id. Empty detail values are dropped by
 * ShowInterviewRow.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.util.AppLogger

/** An interview invite as GET /im/my-interviews lists it. */
private data class MyInterview(
    val id: Int = 0,
    val conversationId: Int? = null,
    val companyName: String? = null,
    val jobTitle: String? = null,
    val interviewType: String? = null,
    val interviewTime: String? = null,
    val address: String? = null,
    val contactName: String? = null,
    val contactPhone: String? = null,
    val notes: String? = null,
    val status: String? = null,
)

/**
 * A null key means no filtering, and the other keys are compared for exact equality with an
 * interview's status.
 */
private val interviewFilters = listOf(null to "全部", "pending" to "待回复", "accepted" to "已接受", "rejected" to "已拒绝")

/** 我的面试：收到的面试邀请，可按状态筛选；点一条以 [onOpenChat] 打开其会话（在会话里回复邀请）。 */
@Composable
fun MyInterviewsScreen(onBack: () -> Unit, onOpenChat: (Int) -> Unit) {
    var interviews by remember { mutableStateOf<List<MyInterview>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var failed by remember { mutableStateOf(false) }
    var filter by remember { mutableStateOf<String?>(null) }

    LaunchedEffect(Unit) {
        try {
            // Only the first page is requested, so invites beyond the first 100 are not shown.
            interviews = APIClient.get<PaginatedResponse<MyInterview>>("/im/my-interviews", mapOf("page" to "1", "pageSize" to "100")).items
        } catch (error: Exception) {
            AppLogger.e("MyInterviews load failed", throwable = error)
            failed = true
        } finally {
            loading = false
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("我的面试", onBack)
        Row(
            Modifier.fillMaxWidth().background(AppColors.bgWhite).horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The chips are disabled while loading; afterwards each one sets the filter, and the
            // list below is recomputed from the loaded data.
            interviewFilters.forEach { (status, label) ->
                InterviewFilterChip(label, !loading, filter == status, onClick = { filter = status })
            }
        }
        // An interview with a null or unknown status matches only "全部", even though its tag reads
        // "待回复".
        val shown = interviews.filter { filter == null || it.status == filter }
        when {
            loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            failed -> EmptyStateView(title = "面试加载失败", isError = true)
            // A filter that matches nothing shows the same empty state as having no invites at
            // all.
            shown.isEmpty() -> EmptyStateView(title = "暂无面试", subtitle = "招聘方发出的面试邀请会显示在这里")
            else -> LazyColumn(
                Modifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                item { Spacer(Modifier.height(2.dp)) }
                items(shown, key = { it.id }) { interview ->
                    Column(
                        Modifier.fillMaxWidth()
                            .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
                            .clickable(enabled = interview.conversationId != null) { interview.conversationId?.let(onOpenChat) }
                            .padding(16.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                interview.jobTitle?.ifBlank { null } ?: "面试邀请",
                                color = AppColors.textPrimary,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.weight(1f),
                            )
                            // Any status other than "accepted" or "rejected", including null, is
                            // labelled "待回复" in the warning colour.
                            val (label, color) = when (interview.status) {
                                "accepted" -> "已接受" to AppColors.success
                                "rejected" -> "已拒绝" to AppColors.danger
                                else -> "待回复" to AppColors.warning
                            }
                            // The tag's background is its text colour at 12% alpha.
                            ColoredTag(label, color, color.copy(alpha = 0.12f))
                        }
                        interview.companyName?.takeIf { it.isNotBlank() }?.let {
                            Spacer(Modifier.height(4.dp))
                            Text(it, color = AppColors.textSecondary, fontSize = 13.sp)
                        }
                        Spacer(Modifier.height(8.dp))
                        ShowInterviewRow("时间", interview.interviewTime.orEmpty())
                        // Any type other than "video", including null, is shown as "现场面试", so this
                        // row is never hidden.
                        ShowInterviewRow("方式", if (interview.interviewType == "video") "视频面试" else "现场面试")
                        ShowInterviewRow("地点", interview.address.orEmpty())
                        // Name and phone are joined with a space after nulls and blanks are
                        // dropped; when both are missing the result is empty and the row is
                        // hidden.
                        ShowInterviewRow("联系人", listOfNotNull(interview.contactName, interview.contactPhone).filter { it.isNotBlank() }.joinToString(" "))
                        ShowInterviewRow("备注", interview.notes.orEmpty(), AppColors.textTertiary)
                    }
                }
                item { Spacer(Modifier.height(12.dp)) }
            }
        }
    }
}

/** 筛选项：选中时品牌色描边。 */
@Composable
fun InterviewFilterChip(text: String, enabled: Boolean, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // A disabled chip still shows its selected border but ignores taps.
    Text(
        text,
        color = if (selected) AppColors.primary else AppColors.textSecondary,
        fontSize = 13.sp,
        modifier = modifier
            .border(1.dp, if (selected) AppColors.primary else AppColors.border, RoundedCornerShape(14.dp))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 5.dp),
    )
}

/** 状态标签：[textColor] 文字，[background] 底色。 */
@Composable
@JvmName("ColoredTag")
fun ColoredTag(label: String, textColor: Color, background: Color) {
    // Draws a small rounded label; MyInterviewsScreen passes the background as a faded copy of the
    // text colour.
    Text(
        label,
        color = textColor,
        fontSize = 12.sp,
        modifier = Modifier.background(background, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}

/** 面试信息的一行"标题：内容"；内容为空时不显示。 */
@Composable
@JvmName("ShowInterviewRow")
fun ShowInterviewRow(title: String, content: String, color: Color = Color.Unspecified) {
    // A blank content hides the row, so optional fields take no space.
    if (content.isBlank()) return
    Row(Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        Text(title, color = AppColors.textTertiary, fontSize = 13.sp, modifier = Modifier.width(56.dp))
        // Color.Unspecified serves as the default, meaning the primary text colour.
        Text(content, color = if (color == Color.Unspecified) AppColors.textPrimary else color, fontSize = 13.sp, modifier = Modifier.weight(1f))
    }
}
