/*
 * Holds the inbound tab's data and rows for the call-records screen, along with the click logic
 * that leaves the screen for a resume. InboundCallsState pairs the inbound Paginator with the
 * tab's LazyListState, and snapshot() reads both into an InboundCallSnapshot. Before a resume
 * opens, each click handler passes the list position to DirectCallReturnCache through saveState. A
 * record without a resume shows a toast instead. The footer composables cover retrying a failed
 * page load, the end-of-list hint and the bottom spacing.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.CandidateLabelStore
import com.valdano.app.util.DateFormatUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A call a candidate made to one of the company's job numbers (GET /companies/mine/inbound-calls). */
data class InboundCall(
    val id: Int,
    val jobId: Int? = null,
    val jobTitle: String? = null,
    val callerUserId: Int? = null,
    val nickname: String? = null,
    val resumeId: Int? = null,
    val createdAt: String? = null,
)

/** The inbound tab's list as it stood when a resume was opened from the call records. */
data class InboundCallSnapshot(val records: List<InboundCall>, val scrollIndex: Int, val scrollOffset: Int)

/** The call records' inbound tab: its pages ([inbound]) and its list position. */
class InboundCallsState(val inbound: Paginator<InboundCall>, val listState: LazyListState) {
    /**
     * Captures the loaded items and the first visible row, with its pixel offset, as they are at
     * call time.
     */
    fun snapshot(): InboundCallSnapshot =
        InboundCallSnapshot(inbound.items(), listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
}

/** The inbound calls loaded so far. */
fun Paginator<InboundCall>.calls(): List<InboundCall> = items()

/** An outbound record's click: keeps the list in [returnCache] and opens the resume; a record without one says so. */
internal class DirectCallRecordClickAction(
    private val item: DirectCallRecord,
    private val returnCache: DirectCallReturnCache,
    private val itemsState: List<DirectCallRecord>,
    private val paginator: Paginator<DirectCallRecord>,
    private val listState: LazyListState,
    private val inbound: InboundCallsState,
    private val onOpenResume: (DirectCallRecord) -> Unit,
    private val totalState: MutableState<Int>,
    private val context: Context,
    private val toastState: MutableState<String?>,
) : () -> Unit {
    // Every cache field is written before onOpenResume runs, so the cache already holds the list,
    // page, hasMore flag and total when the screen is left.
    override fun invoke() {
        // Without a resume id the click only shows a toast and returns; nothing is written to the
        // cache.
        val resumeId = item.resumeId ?: return showCallToast(context, toastState, "简历已不可查看")
        returnCache.items = itemsState
        returnCache.page = paginator.page
        returnCache.hasMore = paginator.hasMore()
        returnCache.total = totalState.value
        returnCache.saveState(resumeId, CallRecordTab.OUTBOUND, listState, inbound)
        onOpenResume(item)
    }
}

/**
 * Sets the screen's toast state and also shows a platform Toast right away.
 */
private fun showCallToast(context: Context, toastState: MutableState<String?>, message: String) {
    toastState.value = message
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** One inbound call: the caller, the job called about and when; a tap opens the caller's resume. */
@Composable
internal fun DirectCallRecordsItemContent(
    record: InboundCall,
    itemContent: (InboundCall) -> Unit,
    @Suppress("UNUSED_PARAMETER") records: List<InboundCall>,
    returnCache: DirectCallReturnCache,
    @Suppress("UNUSED_PARAMETER") recordsState: MutableState<List<InboundCall>>,
    listState: LazyListState,
    inboundCallsState: InboundCallsState,
    context: Context,
    errorState: MutableState<String?>,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.bgWhite)
            .clickable {
                // This follows the same rule as the outbound click: no resume id means a toast and
                // no save. Unlike the outbound click, no items, page or total are written here;
                // saveState receives the InboundCallsState instead.
                val resumeId = record.resumeId ?: return@clickable showCallToast(context, errorState, "对方还没有简历")
                returnCache.saveState(resumeId, CallRecordTab.INBOUND, listState, inboundCallsState)
                itemContent(record)
            }
            .padding(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                record.nickname?.ifBlank { null } ?: "求职者",
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = AppColors.textPrimary,
                modifier = Modifier.weight(1f),
            )
            Text(DateFormatUtils.formatTime(record.createdAt), fontSize = 12.sp, color = AppColors.textTertiary)
        }
        // The job line appears whenever jobTitle is non-null, even when it is blank.
        record.jobTitle?.let {
            Spacer(Modifier.height(4.dp))
            Text("来电咨询：$it", fontSize = 13.sp, color = AppColors.textSecondary)
        }
        // Labels are looked up by the caller's user id, which the inbound page fetch refreshes.
        val labels = CandidateLabelStore.getLabels(record.callerUserId)
        if (labels.isNotEmpty()) {
            Spacer(Modifier.height(6.dp))
            CandidateLabelChips(labels)
        }
    }
}

/** The inbound list's next page: loads while shown, and offers a retry after a failure ([loadState]). */
@Composable
internal fun DirectCallRecordsLoadingFooter(
    isBusy: Boolean,
    coroutineScope: CoroutineScope,
    paginator: Paginator<InboundCall>,
    loadState: MutableState<Boolean>,
) {
    // The footer offers a retry only after a failure and only while no load is running. A tap
    // clears the flag first, so the footer drops its failed look, and then loads the next page;
    // another failure sets the flag again.
    LoadMoreFooter(loadState.value && !isBusy) {
        loadState.value = false
        coroutineScope.launch { paginator.loadMore { loadState.value = true } }
    }
}

@Composable
internal fun DirectCallRecordsNoMoreHint() {
    Text(
        "没有更多了",
        fontSize = 12.sp,
        color = AppColors.textTertiary,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
    )
}

@Composable
internal fun DirectCallRecordsFooterItem() {
    Spacer(Modifier.height(24.dp))
}
