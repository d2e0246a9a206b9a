/*
 * Builds the rows of a lazy talent list. There is one item per TalentCardModel, keyed through
 * TalentSelectorMapper with selector 0, which returns the model's key. Each row's content comes
 * from talentListItemContent, built from the same shared states and callbacks. An optional footer
 * item follows the cards.
 */
package com.valdano.app.ui.screens.talents

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class TalentListLazyContent(
    @JvmField val items: List<TalentCardModel>,
    @JvmField val showFooter: Boolean,
    @JvmField val headerState: State<List<String>>,
    @JvmField val scope: CoroutineScope,
    @JvmField val keyword: String,
    @JvmField val selectedId: Int?,
    @JvmField val onItemClick: ((Any?) -> Any?)?,
    @JvmField val statusState: State<String>,
    @JvmField val listState: LazyListState,
    @JvmField val hasMore: Boolean,
    @JvmField val scopeState: TalentListScopeState,
    @JvmField val callbacks: kotlin.jvm.functions.Function4<*, *, *, *, *>,
    @JvmField val tags: List<String>,
    @JvmField val dataSource: TalentDataSource,
    @JvmField val context: Context,
    @JvmField val uiState: TalentListUiState,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // Keys must be unique within the list, because a repeated key makes the lazy list throw.
        // Stable keys also keep each row's remembered state attached to its card when items move.
        listScope.items(
            items = items,
            key = TalentSelectorMapper(0),
            itemContent = talentListItemContent(
                items = items,
                headerState = headerState,
                scope = scope,
                keyword = keyword,
                selectedId = selectedId,
                onItemClick = onItemClick,
                statusState = statusState,
                listState = listState,
                hasMore = hasMore,
                scopeState = scopeState,
                callbacks = callbacks,
                tags = tags,
                dataSource = dataSource,
                context = context,
                uiState = uiState,
            ),
        )

        // The footer is added after all cards, so when showFooter is true it is the last row.
        if (showFooter) {
            listScope.item(content = talentListFooterContent())
        }
    }
}
