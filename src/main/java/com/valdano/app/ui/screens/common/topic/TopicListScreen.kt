/*
 * Shows a paged list of special topics as cards with a title, an optional tag, a two-line summary
 * and a job count; tapping a card passes the topic id to onOpenTopic. A remembered Paginator
 * fetches pages from /topics. A one-time effect calls refresh, and an invisible "more" item at the
 * end of the list calls loadMore each time it composes with a new item count. Refresh failures go
 * into the error state, which drives the empty view. TopicTag draws the small coloured label used
 * here and, through ColoredTag, on the detail page.
 */
package com.valdano.app.ui.screens.common.topic

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.model.SpecialTopic
import com.valdano.app.data.paging.Paginator

/** Index the Java callbacks read before acting on this screen. */
const val index = 0

/** 专题列表：分页加载 GET /topics，点开看专题里的职位。 */
@Composable
fun TopicListScreen(onOpenTopic: (Int) -> Unit, onBack: () -> Unit) {
    val error = remember { mutableStateOf<String?>(null) }
    // Remembered without keys, so loaded pages survive recomposition. page and pageSize are sent
    // as string query parameters.
    val paginator = remember {
        Paginator<SpecialTopic> { page, pageSize ->
            APIClient.get<PaginatedResponse<SpecialTopic>>("/topics", mapOf("page" to "$page", "pageSize" to "$pageSize"))
        }
    }
    // Runs once each time the screen enters composition; a null or blank message becomes "加载失败".
    LaunchedEffect(Unit) { paginator.refresh { error.value = it.message?.ifBlank { null } ?: "加载失败" } }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("专题", onBack)
        val topics = paginator.items()
        // The empty view waits until nothing is loading and either paginator.page is above zero or
        // an error was recorded. With page still at zero and no error, an empty list is drawn
        // instead. Any error gives the failure title; otherwise the title is "暂无专题".
        if (topics.isEmpty() && !paginator.isLoading() && (paginator.page > 0 || error.value != null)) {
            EmptyStateView(title = if (error.value != null) "加载失败" else "暂无专题", message = error.value, isError = error.value != null)
            return@Column
        }
        LazyColumn(Modifier.fillMaxSize()) {
            items(topics, key = { it.id }) { topic ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 5.dp)
                        .background(AppColors.bgWhite, RoundedCornerShape(10.dp))
                        .clickable { onOpenTopic(topic.id) }
                        .padding(14.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f, fill = false) lets a long title shrink and ellipsize so the
                        // tag stays visible. A short title keeps its own width, and the tag sits
                        // right after it.
                        Text(
                            topic.title.orEmpty(), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                            modifier = Modifier.weight(1f, fill = false), maxLines = 1, overflow = TextOverflow.Ellipsis,
                        )
                        topic.tag?.takeIf { it.isNotBlank() }?.let {
                            Spacer(Modifier.width(6.dp))
                            TopicTag(it, AppColors.brandText, AppColors.brandContainer)
                        }
                    }
                    topic.summary?.takeIf { it.isNotBlank() }?.let {
                        Spacer(Modifier.height(4.dp))
                        Text(it, color = AppColors.textSecondary, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    }
                    // Only a null count hides this line; a count of 0 still reads "0个职位".
                    topic.jobCount?.let {
                        Spacer(Modifier.height(6.dp))
                        Text("${it}个职位", color = AppColors.brandAction, fontSize = 12.sp)
                    }
                }
            }
            // Keyed on topics.size, so the effect fires when this item first composes near the end
            // of the list, and again after each appended page changes the size, for example 20 and
            // then 40. The isNotEmpty check stops it from fetching before the first page is shown.
            if (paginator.hasMore() && topics.isNotEmpty()) item(key = "more") {
                LaunchedEffect(topics.size) { paginator.loadMore() }
            }
        }
    }
}

/** 专题的小标签：[color] 字色，[background] 底色。 */
@Composable
@JvmName("ColoredTag")
fun TopicTag(label: String, color: Color, background: Color) {
    // The background is set before the padding, so the colour fills the padded area around the
    // text.
    Text(
        label, color = color, fontSize = 11.sp,
        modifier = Modifier.background(background, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
