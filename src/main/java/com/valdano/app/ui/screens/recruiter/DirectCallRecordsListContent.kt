/*
 * Builds the rows of a paged inbound-call list inside a lazy list: one row per record, then a
 * footer chosen by whether the paginator reports more pages, then a final footer item. The class
 * is itself a function over LazyListScope, so it can be passed wherever a lazy list body is
 * expected. Every state holder it receives is forwarded unchanged to the row and footer
 * composables.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

/**
 * 通话记录列表分页内容。
 */
class DirectCallRecordsListContent(
    private val records: List<InboundCall>,
    private val paginator: Paginator<InboundCall>,
    private val returnCache: DirectCallReturnCache,
    private val recordsState: MutableState<List<InboundCall>>,
    private val listState: LazyListState,
    private val inboundCallsState: InboundCallsState,
    private val itemContent: (InboundCall) -> Unit,
    private val context: Context,
    private val errorState: MutableState<String?>,
    private val isBusy: Boolean,
    private val coroutineScope: CoroutineScope,
    private val loadState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(value: LazyListScope) {
        // Rows come from the records list captured at construction, not from recordsState. Each
        // row also receives the full list and the shared states.
        value.items(records) { record ->
            DirectCallRecordsItemContent(
                record = record,
                itemContent = itemContent,
                records = records,
                returnCache = returnCache,
                recordsState = recordsState,
                listState = listState,
                inboundCallsState = inboundCallsState,
                context = context,
                errorState = errorState,
            )
        }
        // 还有下一页时显示加载尾部，否则在列表非空时显示到底提示
        if (paginator.hasMore()) {
            // Only this branch passes the paginator, scope and loadState onward.
            value.item {
                DirectCallRecordsLoadingFooter(
                    isBusy = isBusy,
                    coroutineScope = coroutineScope,
                    paginator = paginator,
                    loadState = loadState,
                )
            }
        } else if (records.isNotEmpty()) {
            // With no more pages and an empty list, neither this hint nor the loading footer
            // appears.
            value.item { DirectCallRecordsNoMoreHint() }
        }
        // This item is added in every case, even when there are no records and no hint.
        value.item { DirectCallRecordsFooterItem() }
    }
}
