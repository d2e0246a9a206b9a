package com.valdano.app.ui.screens.recruiter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// The next page of a list, as PaginatorLoadAction launches it from the list's footer (its retry):
// the flag shows the failure on the footer until the next try.

/** Applications received: [loadMoreFailed] is set when the page fails. */
internal class `ApplicationsReceivedScreenKt$ApplicationsReceivedScreen$11$8$1$1`(
    private val paginator: Paginator<Application>,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope,
    private val loadMoreFailed: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) = loadNextPage(paginator, loadMoreFailed)
}

/** Direct call records: [loadMoreFailed] is set when the page fails. */
internal class `DirectCallRecordsScreenKt$DirectCallRecordsScreen$7$4$3$1$2$1$1$1`(
    private val paginator: Paginator<*>,
    private val loadMoreFailed: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) = loadNextPage(paginator, loadMoreFailed)
}

/** Viewed resumes: [loadMoreFailed] is set when the page fails. */
internal class `ResumeViewHistoryScreenKt$ResumeViewHistoryScreen$5$2$3$1$3$1$1$1`(
    private val paginator: Paginator<*>,
    private val loadMoreFailed: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) = loadNextPage(paginator, loadMoreFailed)
}

private suspend fun loadNextPage(paginator: Paginator<*>, loadMoreFailed: MutableState<Boolean>) {
    loadMoreFailed.value = false
    paginator.loadMore { loadMoreFailed.value = true }
}

/** A list's last row while pages remain: a spinner, or the retry once the page failed. */
@Composable
internal fun LoadMoreFooter(failed: Boolean, onRetry: () -> Unit) {
    Box(
        Modifier.fillMaxWidth().padding(vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (failed) {
            Text("加载失败，点击重试", fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.clickable(onClick = onRetry))
        } else {
            CircularProgressIndicator(Modifier.size(20.dp), color = AppColors.brandAction, strokeWidth = 2.dp)
        }
    }
}
