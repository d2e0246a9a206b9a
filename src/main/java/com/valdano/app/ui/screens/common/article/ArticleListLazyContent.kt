/*
 * Renders the article list into a LazyListScope; an instance acts as the LazyColumn content
 * lambda. With loading on and no articles it emits only placeholders, otherwise one card per
 * article, then footers chosen from showLoading and endReached.
 */
package com.valdano.app.ui.screens.common.article

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.valdano.app.data.paging.Paginator

/**
 * LazyColumn content of the article list: placeholders while the first page loads,
 * then the articles followed by a loading, load-more or end-of-list footer.
 */
class ArticleListLazyContent(
    val articles: List<ArticleSummaryDto>,
    val showLoading: Boolean,
    val itemContent: (ArticleSummaryDto) -> Unit,
    val paginator: Paginator<ArticleSummaryDto>,
    val endReached: Boolean,
    val retryState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (showLoading && articles.isEmpty()) {
            // A fixed four skeleton rows, shown only before any article exists.
            scope.items(4) { ArticleSkeletonItem() }
        } else {
            scope.items(
                articles,
                key = { it.id },
            ) { article ->
                ArticleCard(
                    article = article,
                    onClick = { itemContent(article) },
                )
            }

            // Reaching here with showLoading true means articles is non-empty, so this indicator
            // trails real cards.
            if (showLoading) {
                scope.item { MoreLoadingIndicator() }
            }

            // This footer and the one below are mutually exclusive on endReached and both need
            // articles; an empty, idle list shows nothing.
            if (endReached && articles.isNotEmpty()) {
                scope.item {
                    RetryLoadMore(
                        onClick = {
                            retryState.value = false
                        },
                    )
                }
            }

            if (!endReached && articles.isNotEmpty()) {
                scope.item { EndOfListIndicator() }
            }
        }
    }
}
