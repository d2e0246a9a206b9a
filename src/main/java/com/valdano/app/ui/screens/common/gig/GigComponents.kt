package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.GIG_SALARY_UNITS
import com.valdano.app.data.model.GigJob

@Composable
fun GigDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier, color = AppColors.bgSecondary)
}

/** "120元/天", or 面议 without an amount. */
internal fun gigSalaryText(gig: GigJob): String {
    val amount = gig.salaryAmount ?: return "面议"
    val unit = GIG_SALARY_UNITS.firstOrNull { it.value == gig.salaryUnit }?.label ?: GIG_SALARY_UNITS.first().label
    return (if (amount % 1.0 == 0.0) amount.toLong().toString() else amount.toString()) + unit
}

/** A gig in a list: title and pay, then category, place and when it was posted. */
@Composable
internal fun GigCard(gig: GigJob, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row {
            Text(gig.title.orEmpty(), color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            Text(gigSalaryText(gig), color = AppColors.salaryColor, fontSize = 14.sp)
        }
        Text(
            listOfNotNull(if (gig.type == "seek") "找活" else "招工", gig.category, gig.address, formatRelativeTime(gig.createdAt))
                .filter { it.isNotBlank() }.joinToString(" · "),
            color = AppColors.textSecondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis,
        )
    }
    GigDivider()
}

/** A row of a plain list (stations, institutions, classes, content). */
@Composable
internal fun GigRow(title: String, subtitle: String, onClick: (() -> Unit)? = null) {
    Column(Modifier.fillMaxWidth().let { if (onClick != null) it.clickable(onClick = onClick) else it }.padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(title, color = AppColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        if (subtitle.isNotBlank()) Text(subtitle, color = AppColors.textSecondary, fontSize = 12.sp)
    }
    GigDivider()
}

/** The foot of a paged list: more loads when it shows; a failure offers a retry; an empty list says so. */
internal fun LazyListScope.gigListFooter(
    empty: Boolean,
    loading: Boolean,
    endReached: Boolean,
    error: Boolean,
    emptyText: String,
    onLoadMore: suspend () -> Unit,
    onRetry: () -> Unit,
) {
    item {
        when {
            error -> TextButton(onClick = onRetry, modifier = Modifier.padding(8.dp)) { Text("加载失败，点击重试") }
            empty && endReached && !loading -> Text(emptyText, color = AppColors.textSecondary, modifier = Modifier.padding(24.dp))
            !endReached -> {
                LaunchedEffect(Unit) { onLoadMore() }
                Text("加载中…", color = AppColors.textSecondary, fontSize = 12.sp, modifier = Modifier.padding(16.dp))
            }
            else -> Text("没有更多了", color = AppColors.textPlaceholder, fontSize = 12.sp, modifier = Modifier.padding(16.dp))
        }
    }
}

/** A tag in the gig's colours. */
@Composable
internal fun GigTag(text: String) {
    Text(text, color = GigBrandOnContainer, fontSize = 12.sp, modifier = Modifier.background(GigBrandContainer).padding(horizontal = 6.dp, vertical = 2.dp))
}
