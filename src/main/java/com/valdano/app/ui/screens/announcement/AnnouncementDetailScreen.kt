/*
 * Loads one announcement and shows it, retrying on demand. The state is keyed on the announcement
 * id, and a retry counter restarts the fetch. Rendering checks for an error first, then shows a
 * spinner until the announcement loads, then the title, date, HTML body and an optional link row.
 */
package com.valdano.app.ui.screens.announcement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.FitContentHtmlView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Announcement
import com.valdano.app.util.DateFormatUtils
import kotlinx.coroutines.CancellationException

/**
 * 公告详情：GET /announcements/{id}（带角色），显示标题、时间与正文；有链接时底部可点开，交给 [onOpenLink]。
 */
@Composable
fun AnnouncementDetailScreen(announcementId: Int, role: String?, onOpenLink: (String) -> Unit, onBack: () -> Unit) {
    // The state is keyed on announcementId, so opening another announcement resets it to the
    // loading state.
    val announcement = remember(announcementId) { mutableStateOf<Announcement?>(null) }
    val error = remember(announcementId) { mutableStateOf<String?>(null) }
    // The retry counter is not keyed; raising it only restarts the effect below.
    val retry = remember { mutableIntStateOf(0) }
    LaunchedEffect(announcementId, retry.intValue) {
        // The error is cleared first, so a retry after a failure shows the spinner while the fetch
        // runs.
        error.value = null
        try {
            // The role query parameter is sent only when role is non-null; otherwise the call gets
            // no parameter map.
            announcement.value = APIClient.get<Announcement>("/announcements/$announcementId", role?.let { mapOf("role" to it) })
        } catch (e: CancellationException) {
            // Cancellation, for example leaving the screen or changing the id, is rethrown rather
            // than shown as a load error.
            throw e
        } catch (e: Exception) {
            // A null or blank exception message falls back to the generic failure text.
            error.value = e.message?.ifBlank { null } ?: "加载失败"
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("公告详情", onBack)
        val item = announcement.value
        // The error branch comes first, so a failed retry hides content that loaded earlier.
        when {
            error.value != null -> EmptyStateView(
                title = "加载失败", message = error.value, isError = true, actionText = "重试",
                onAction = { retry.intValue += 1 },
            )
            item == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.brandColor)
            }
            else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                Text(item.title.orEmpty(), color = AppColors.textPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                AnnouncementDetailLabel(DateFormatUtils.format(item.publishedAt))
                Spacer(Modifier.height(12.dp))
                // When the content is blank, the summary is shown; when both are blank, no body
                // view is added.
                val content = item.content.orEmpty().ifBlank { item.summary.orEmpty() }
                if (content.isNotBlank()) FitContentHtmlView(content, Modifier.fillMaxWidth())
                // The link row appears only for a non-blank link, and the raw URL is passed on to
                // the caller.
                item.linkUrl?.takeIf { it.isNotBlank() }?.let { link ->
                    Spacer(Modifier.height(16.dp))
                    Text(
                        "查看详情 >", color = AppColors.brandText, fontSize = 14.sp,
                        modifier = Modifier.clickable { onOpenLink(link) }.padding(vertical = 8.dp),
                    )
                }
            }
        }
    }
}

/** 公告详情里的次要文字（发布时间）。 */
@Composable
fun AnnouncementDetailLabel(text: String) {
    Text(text, color = AppColors.textTertiary, fontSize = 12.sp)
}

/**
 * The composable is held as a value so the overload below can call it with a composer and change
 * flags supplied by its caller.
 */
private val announcementDetailLabelContent: @Composable (String) -> Unit = { AnnouncementDetailLabel(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun AnnouncementDetailLabel(composer: Composer, changed: Int, text: String) {
    (announcementDetailLabelContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}
