package com.valdano.app.ui.screens.common.article

import androidx.compose.foundation.background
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
import com.valdano.app.util.DateFormatUtils
import kotlinx.coroutines.CancellationException

/** 一篇文章的全文（GET /articles/{id}）；content 为 HTML。 */
data class ArticleDetailDto(
    val id: Int,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null,
    val author: String? = null,
    val publishedAt: String? = null,
    val viewCount: Int? = null,
)

/** 文章详情：标题、作者与时间、正文。 */
@Composable
fun ArticleDetailScreen(articleId: Int, onBack: () -> Unit) {
    val article = remember(articleId) { mutableStateOf<ArticleDetailDto?>(null) }
    val error = remember(articleId) { mutableStateOf<String?>(null) }
    val retry = remember { mutableIntStateOf(0) }
    LaunchedEffect(articleId, retry.intValue) {
        error.value = null
        try {
            article.value = APIClient.get<ArticleDetailDto>("/articles/$articleId")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message?.ifBlank { null } ?: "加载失败"
        }
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("文章详情", onBack)
        val item = article.value
        when {
            error.value != null -> EmptyStateView(
                title = "加载失败", message = error.value, isError = true, actionText = "重试", onAction = { retry.intValue += 1 },
            )
            item == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.brandColor)
            }
            else -> Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                Text(item.title.orEmpty(), color = AppColors.textPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                val facts = listOfNotNull(
                    item.author?.ifBlank { null },
                    DateFormatUtils.format(item.publishedAt).ifBlank { null },
                    item.viewCount?.let { "${it}阅读" },
                )
                ArticleDetailLabel(facts.joinToString("  "))
                Spacer(Modifier.height(12.dp))
                val content = item.content.orEmpty().ifBlank { item.summary.orEmpty() }
                if (content.isNotBlank()) FitContentHtmlView(content, Modifier.fillMaxWidth())
            }
        }
    }
}

/** 文章详情里的次要文字（作者、时间）。 */
@Composable
fun ArticleDetailLabel(text: String) {
    Text(text, color = AppColors.textTertiary, fontSize = 12.sp)
}

private val articleDetailLabelContent: @Composable (String) -> Unit = { ArticleDetailLabel(it) }

/** Entry the Java restart lambda (ScreenContentLambda3) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun ArticleDetailLabel(composer: Composer, changed: Int, text: String) {
    (articleDetailLabelContent as (String, Composer, Int) -> Unit).invoke(text, composer, changed)
}
