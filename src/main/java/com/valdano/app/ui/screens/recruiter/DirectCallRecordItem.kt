/*
 * Builds one row of the direct call record list. It looks up the record by index, remembers a
 * click action bound to that record and the shared list state, and hands both to
 * renderDirectCallRecord.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.valdano.app.data.paging.Paginator

/** 通话记录列表的单项：点击动作按记录及其依赖 remember 后交给行组件。 */
internal class DirectCallRecordItem(
    private val items: List<DirectCallRecord>,
    private val returnCache: DirectCallReturnCache,
    private val itemsState: List<DirectCallRecord>,
    private val paginator: Paginator<DirectCallRecord>,
    private val totalState: MutableState<Int>,
    private val listState: LazyListState,
    private val inbound: InboundCallsState,
    private val onOpenResume: (DirectCallRecord) -> Unit,
    private val context: Context,
    private val toastState: MutableState<String?>,
) {
    @Composable
    fun invoke(receiver: LazyItemScope, index: Int) {
        // items[index] throws if index is outside the list, so the index must come from this same
        // items list.
        val item = items[index]
        // The action is rebuilt only when one of these keys changes, so recompositions of an
        // unchanged row reuse the same lambda instance.
        val onClick: () -> Unit = remember(
            item, returnCache, itemsState, paginator, totalState, listState, inbound, onOpenResume, context,
        ) {
            DirectCallRecordClickAction(item, returnCache, itemsState, paginator, listState, inbound, onOpenResume, totalState, context, toastState)
        }
        renderDirectCallRecord(item, onClick)
    }
}
