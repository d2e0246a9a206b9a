package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.launch

/** An item of a gig content section (policy, rights, public recruitment). */
internal data class GigContentItem(val id: Int, val title: String? = null, val summary: String? = null, val content: String? = null, val publishedAt: String? = null)

/** A gig content section's items, newest first; a tap shows an item's whole text. */
@Composable
fun GigContentScreen(section: String, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val key = section.takeIf(GIG_CONTENT_SECTIONS::containsKey) ?: GIG_CONTENT_SECTIONS.keys.first()
    val open = remember { mutableStateOf<Int?>(null) }
    val list = remember(key) {
        GigPagedList<GigContentItem>({ it.id }) { page ->
            APIClient.get<PaginatedResponse<GigContentItem>>("/gig-content", mapOf("section" to key, "page" to page.toString(), "pageSize" to GIG_PAGE_SIZE.toString()))
        }
    }
    LaunchedEffect(list) { list.refresh() }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar(GIG_CONTENT_SECTIONS.getValue(key), onBack)
        LazyColumn(Modifier.weight(1f)) {
            items(list.items, key = { it.id }) { item ->
                Column(Modifier.fillMaxWidth().clickable { open.value = if (open.value == item.id) null else item.id }.padding(16.dp)) {
                    Text(item.title.orEmpty(), color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    Text(formatDateTime(item.publishedAt, "yyyy-MM-dd"), color = AppColors.textPlaceholder, fontSize = 12.sp)
                    val text = if (open.value == item.id) HtmlCompat.fromHtml(item.content.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim() else item.summary.orEmpty()
                    if (text.isNotBlank()) Text(text, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 4.dp))
                }
                GigDivider()
            }
            gigListFooter(list.items.isEmpty(), list.loading, list.endReached, list.error, "暂无内容",
                { list.loadMore() }, { scope.launch { list.refresh() } })
        }
    }
}
