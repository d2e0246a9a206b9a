/*
 * Shows jobs similar to the open job below its detail. It loads a pool of up to 20 other jobs of
 * the same category and shows them five at a time. The pool, shown and refreshing states are
 * remembered per job id. The refresh class gets copies of the pool and shown lists as they were at
 * composition. It writes the new batch, or a reloaded pool, into the states and always clears the
 * refreshing flag at the end.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Batch size. A pool larger than one batch shows the "换一批" button; a pool of at most one batch is
 * reloaded on refresh instead of rotated.
 */
private const val SIMILAR_BATCH = 5

/** 与该职位同分类的其它在招职位（最多 20 个，作为“换一批”的候选）。 */
private suspend fun loadSimilarPool(jobId: Int): List<Job> = try {
    // The job is fetched first only to read its categoryId. When that is null, the list query has
    // no category filter.
    val job = APIClient.get<Job>("/jobs/$jobId")
    val query = buildMap {
        put("page", "1")
        // One more than the pool size is requested, because the current job may be in the results
        // and is removed below, which still leaves up to 20.
        put("pageSize", "21")
        job.categoryId?.let { put("categoryId", it.toString()) }
    }
    APIClient.get<PaginatedResponse<Job>>("/jobs", query).items.filter { it.id != jobId }.take(20)
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    emptyList()
}

/**
 * “换一批”：候选不够一批时重新取候选，否则接着当前这批之后取下一批（到末尾从头来）。
 */
internal class `JobSimilarSectionKt$JobSimilarSection$refresh$1$1$1`(
    private val jobId: Int,
    private val pool: List<Job>,
    private val shown: List<Job>,
    private val shownState: MutableState<List<Job>>,
    private val poolState: MutableState<List<Job>>,
    private val refreshing: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A pool of five or fewer cannot rotate to new jobs, so a fresh pool is loaded and its
            // first batch is shown.
            if (pool.size <= SIMILAR_BATCH) {
                val fresh = loadSimilarPool(jobId)
                poolState.value = fresh
                shownState.value = fresh.take(SIMILAR_BATCH)
            } else {
                // The next batch starts right after the last shown job. For example, in a pool of
                // 12 where the last shown job is at index 4, the start is 5 and jobs 5 to 9 are
                // shown. When the last shown job is not in the pool (indexOf gives -1, so start 0)
                // or is the pool's last job (start equals size), DEFAULT_INDEX is used. The
                // rotation drop+take wraps past the end: a start of 10 gives jobs 10, 11, 0, 1, 2.
                val start = (pool.indexOf(shown.lastOrNull()) + 1).takeIf { it in 1 until pool.size } ?: DEFAULT_INDEX
                shownState.value = (pool.drop(start) + pool.take(start)).take(SIMILAR_BATCH)
            }
        } finally {
            // Cleared in finally, so the label goes back from "加载中..." even when the load fails or
            // is cancelled.
            refreshing.value = false
        }
    }
}

/** 相似职位区块的标题。 */
fun showSimilarSection(composer: Composer, changed: Int, title: String) {
    // The title lambda is called straight away with the caller's composer and changed flags,
    // instead of being placed as a composable call.
    val content: @Composable () -> Unit = {
        Text(title, color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/**
 * 职位详情下方的相似职位：每批 5 个，可“换一批”；点击由 LocalSimilarJobNavigator 打开。
 * initial 不为空时先显示它，否则按职位 id 去取。
 */
@Composable
fun JobSimilarSection(jobId: Int, showTitle: Boolean = true, initial: List<Job> = emptyList()) {
    val navigate = LocalSimilarJobNavigator.current
    val scope = rememberCoroutineScope()
    // Keyed on jobId, so opening another job resets pool, shown and refreshing. initial only seeds
    // the states.
    val pool = remember(jobId) { mutableStateOf(initial) }
    val shown = remember(jobId) { mutableStateOf(initial.take(SIMILAR_BATCH)) }
    val refreshing = remember(jobId) { mutableStateOf(false) }
    // The pool is loaded only when no initial list was given. The effect restarts when jobId
    // changes.
    LaunchedEffect(jobId) {
        if (pool.value.isEmpty()) {
            pool.value = loadSimilarPool(jobId)
            shown.value = pool.value.take(SIMILAR_BATCH)
        }
    }
    if (shown.value.isEmpty()) return
    showDetailSection("") {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (showTitle) showSimilarSection(currentComposer, 0, "相似职位")
            Row(Modifier.weight(1f), horizontalArrangement = Arrangement.End) {
                // The button appears only when rotating can show other jobs. The refresh action is
                // built with pool.value and shown.value as read in this composition.
                if (pool.value.size > SIMILAR_BATCH) {
                    Text(
                        if (refreshing.value) "加载中..." else "换一批",
                        modifier = Modifier.clickable(
                            onClick = JobSimilarRefreshAction(scope, refreshing, jobId, pool.value, shown.value, shown, pool)::invoke,
                        ),
                        color = AppColors.brandText,
                        fontSize = 13.sp,
                    )
                }
            }
        }
        // A tap on a row goes to JobClickAction with the navigator from LocalSimilarJobNavigator.
        shown.value.forEach { job ->
            Row(
                Modifier.fillMaxWidth().clickable(onClick = JobClickAction(navigate, job, 3)::invoke).padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(job.title ?: "", color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    // The company line is drawn only when the job has a company.
                    job.company?.let { showDetailRow(currentComposer, 0, companyDisplayName(it)) }
                }
                Text(job.getSalaryText(), color = AppColors.salaryColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
