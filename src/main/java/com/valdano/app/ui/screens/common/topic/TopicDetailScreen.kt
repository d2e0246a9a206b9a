/*
 * Loads one special topic by id and shows it as a scrollable page: a strip of banners, a header
 * with title, tag and summary, then the topic's job cards, with a bottom bar that counts the jobs.
 * The topic and error states sit in remember blocks keyed on topicId, so switching topics starts
 * again from a spinner. The effect reruns whenever topicId or the retry counter changes. While an
 * error is set, the failure view wins over any content; a null topic with no error means the
 * request is still running. ShowTopicBottomBar, ColoredTag and TopicDetailLabel are small pieces
 * that the page composes.
 */
package com.valdano.app.ui.screens.common.topic

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.lazy.LazyRow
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.JobCard
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import coil.compose.AsyncImage
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.SpecialTopic
import kotlinx.coroutines.CancellationException

/**
 * 专题详情：GET /topics/{id}，横幅（按 sort）、标题与简介，下面是专题里的职位，点职位去详情。
 */
@Composable
fun TopicDetailScreen(topicId: Int, onJobClick: (Int) -> Unit, onBack: () -> Unit) {
    // Null means not loaded yet. A topic loaded earlier stays here after a later failed retry, but
    // the error branch below hides it.
    val topic = remember(topicId) { mutableStateOf<SpecialTopic?>(null) }
    val error = remember(topicId) { mutableStateOf<String?>(null) }
    // Not keyed on topicId, so the count carries over between topics; only its changes matter,
    // because it is a key of the effect below.
    val retry = remember { mutableIntStateOf(0) }
    LaunchedEffect(topicId, retry.intValue) {
        // Cleared first so a retry switches from the error view back to the spinner, or to the
        // last loaded topic, while the request runs.
        error.value = null
        try {
            topic.value = APIClient.get<SpecialTopic>("/topics/$topicId")
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not shown as a load failure. Cancellation happens
            // when topicId or retry changes, or when the screen leaves composition.
            throw e
        } catch (e: Exception) {
            // A null or blank message falls back to the generic text; for example, a message of ""
            // becomes "加载失败".
            error.value = e.message?.ifBlank { null } ?: "加载失败"
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        // Falls back to the generic heading until the topic arrives, or when the topic has no
        // title.
        ValdanoTopBar(topic.value?.title ?: "专题", onBack)
        val item = topic.value
        when {
            // Checked before item, so a failure shows the error view even if a topic is held; its
            // retry bumps the counter and reruns the effect.
            error.value != null -> EmptyStateView(
                title = "加载失败", message = error.value, isError = true, actionText = "重试", onAction = { retry.intValue += 1 },
            )
            item == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.brandColor)
            }
            else -> {
                val jobs = item.jobs.orEmpty()
                // weight(1f) gives the list the height left over after the top bar and the bottom
                // bar, which keeps the bar pinned below the list.
                LazyColumn(Modifier.weight(1f)) {
                    // Null sort values map to Int.MAX_VALUE and so go last; for example, sorts 3,
                    // null, 1 render in the order 1, 3, null. sortedBy is stable, so banners with
                    // equal sort keep the order the server sent.
                    val banners = item.banners.orEmpty().sortedBy { it.sort ?: Int.MAX_VALUE }
                    if (banners.isNotEmpty()) item(key = "banners") {
                        LazyRow(contentPadding = PaddingValues(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            items(banners, key = { it.id }) { banner ->
                                Box(
                                    Modifier.width(280.dp).height(100.dp).clip(RoundedCornerShape(10.dp)).background(AppColors.brandContainer),
                                    contentAlignment = Alignment.BottomStart,
                                ) {
                                    // The image is drawn first, so the title text, the Box's later
                                    // child, sits on top of it at the bottom-left. Without an
                                    // image, the brand container colour shows.
                                    if (!banner.imageUrl.isNullOrBlank()) {
                                        AsyncImage(AppEnv.resolveUrl(banner.imageUrl), banner.title, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                                    }
                                    Text(banner.title.orEmpty(), color = AppColors.brandTextColor, fontSize = 15.sp, modifier = Modifier.padding(12.dp))
                                }
                            }
                        }
                    }
                    item(key = "head") {
                        Column(Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(16.dp)) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text(item.title.orEmpty(), color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                                // A blank or missing tag is skipped together with its spacer, so
                                // no gap is left.
                                item.tag?.takeIf { it.isNotBlank() }?.let {
                                    Spacer(Modifier.width(6.dp))
                                    ColoredTag(it, AppColors.brandText, AppColors.brandContainer)
                                }
                            }
                            // A blank or missing summary is skipped together with its spacer, so
                            // the header ends at the title row.
                            item.summary?.takeIf { it.isNotBlank() }?.let {
                                Spacer(Modifier.height(6.dp))
                                TopicDetailLabel(it)
                            }
                        }
                    }
                    // The hint sits below the header, so a topic with no jobs still shows its
                    // title and summary.
                    if (jobs.isEmpty()) item(key = "empty") {
                        Text("专题里暂无在招职位", color = AppColors.textTertiary, fontSize = 13.sp, modifier = Modifier.padding(24.dp))
                    }
                    // Keys prefixed with "job_" stay distinct from the fixed "banners", "head" and
                    // "empty" keys in the same list.
                    items(jobs, key = { "job_${it.id}" }) { job -> JobCard(job, onClick = { onJobClick(job.id) }) }
                }
                ShowTopicBottomBar {
                    Text("共 ${jobs.size} 个职位", color = AppColors.textSecondary, fontSize = 13.sp)
                }
            }
        }
    }
}

/** 专题页底栏：白底一行，内容由 [content] 给出。 */
@Composable
fun ShowTopicBottomBar(content: @Composable RowScope.() -> Unit) {
    // The background is applied before navigationBarsPadding, so the white extends under the
    // system navigation bar while the content stays above it.
    Row(
        Modifier.fillMaxWidth().background(AppColors.bgWhite).navigationBarsPadding().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** 专题的小标签：[color] 字色，[background] 底色。 */
@Composable
@JvmName("ColoredTag")
fun ColoredTag(label: String, color: Color, background: Color) = TopicTag(label, color, background)

/** 专题详情的说明文字。 */
@Composable
fun TopicDetailLabel(text: String) {
    Text(text, color = AppColors.textSecondary, fontSize = 14.sp)
}

/**
 * Holds TopicDetailLabel as a composable lambda. The three-argument overload below casts it to a
 * function of (String, Composer, Int) and calls it with the text first.
 */
private val topicDetailLabelContent: @Composable (String) -> Unit = { TopicDetailLabel(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun TopicDetailLabel(composer: Composer, changed: Int, text: String) {
    (topicDetailLabelContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}
