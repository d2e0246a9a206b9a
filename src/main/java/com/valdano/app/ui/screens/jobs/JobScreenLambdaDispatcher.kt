/*
 * Dispatches one-argument callbacks for the job screens on `kind`, casting the untyped `state` and
 * the three callback slots to whatever that branch needs; a caller that pairs a kind with other
 * types gets a ClassCastException. Kind 0 resets the poster fields and builds a share poster in a
 * coroutine, with templates fetched on the IO context and drawing on Dispatchers.Default. Kind 1
 * routes an action string, kind 2 adds a job id to a shared set and launches undoJobDismiss, and
 * kind 3 handles a failed first-page load. Every other kind emits region rows into a lazy list.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.paging.Paginator
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.util.AppLogger
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class JobScreenLambdaDispatcher(
    val state: Any,
    val callbackA: Any,
    val callbackB: Any,
    val callbackC: Any,
    val kind: Int,
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val job = p1 as Job
                val s = state as JobDetailUiState
                val tenantShareLink = callbackB as String
                val siteName = callbackC as String
                // Every field the poster view reads is reset before the request starts, so an
                // earlier poster, error or template list is not shown while this one loads.
                s.showPoster = true
                s.selectedPosterIndex = 0
                s.posterTemplates = emptyList()
                s.posterQrUrl = null
                s.posterFooterText = null
                s.posterLoading = true
                s.posterBitmap = null
                s.posterError = null
                s.posterGenerationId += 1
                // Captured so that results of an outdated generation are ignored
                val id = s.posterGenerationId
                val scopeRef = callbackA as CoroutineScope
                scopeRef.launch {
                    try {
                        // After each await the code checks the captured id before it writes any
                        // state, so results from an invocation that a later one has replaced never
                        // reach the UI.
                        val dto = withContext(ioCoroutineContext) {
                            JobRepository.getPosterTemplates()
                        }
                        if (!isGenerationActive(id, s)) return@launch
                        val list = dto.templates
                        s.posterTemplates = list
                        s.posterQrUrl = dto.qrCodeUrl
                        s.posterFooterText = dto.footerText
                        // The first template is picked. With 3 templates, 0 is clamped into 0..2
                        // and stays 0; with one template or none, the index is set to 0 directly.
                        val idx = 0.coerceIn(0, maxOf(list.size - 1, 0))
                        s.selectedPosterIndex = if (list.size > 1) idx else 0
                        if (!isGenerationActive(id, s)) return@launch
                        val bmp = withContext(Dispatchers.Default) {
                            JobPosterGenerator.generate(
                                job,
                                linkUrl = tenantShareLink,
                                siteName = siteName,
                                template = list.getOrNull(s.selectedPosterIndex),
                                qrCodeUrl = dto.qrCodeUrl,
                                footerText = dto.footerText,
                            )
                        }
                        if (!isGenerationActive(id, s)) return@launch
                        s.posterBitmap = bmp
                        s.posterLoading = false
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        if (!isGenerationActive(id, s)) return@launch
                        try {
                            // After any other failure in the template path, the poster is drawn
                            // again from only the job, link and site name.
                            val bmp = withContext(Dispatchers.Default) {
                                JobPosterGenerator.generate(job, linkUrl = tenantShareLink, siteName = siteName)
                            }
                            if (!isGenerationActive(id, s)) return@launch
                            s.posterBitmap = bmp
                        } catch (ce: CancellationException) {
                            throw ce
                        } catch (ex: Exception) {
                            // The error text is set only when both attempts failed and this
                            // generation is still current.
                            if (isGenerationActive(id, s)) {
                                s.posterError = "朋友圈海报生成失败"
                            }
                        } finally {
                            // Loading is cleared for both fallback outcomes, but only for the
                            // current generation, so a newer request keeps its loading flag.
                            if (isGenerationActive(id, s)) s.posterLoading = false
                        }
                    }
                }
            }

            1 -> {
                val action = p1 as String
                val s = state as JobDetailUiState
                val job = s.job
                when (action) {
                    "apply" -> (callbackA as () -> Unit).invoke()
                    "call" -> {
                        if (job != null) {
                            val allowed = callAllowed(job)
                            (callbackB as (Boolean) -> Unit).invoke(allowed)
                        }
                    }
                    else -> if (job != null) (callbackC as (Job) -> Unit).invoke(job)
                }
            }

            2 -> {
                val jobId = p1 as Int
                val selected = state as MutableState<Set<Int>>
                // An id that is already in the set is ignored, so repeated calls launch
                // undoJobDismiss at most once while the id stays there.
                if (!selected.value.contains(jobId)) {
                    selected.value = selected.value + jobId
                    (callbackA as CoroutineScope).launch { undoJobDismiss(jobId, callbackB as JobDismissState, callbackC as Context, selected) }
                }
            }

            3 -> {
                val e = p1 as Throwable
                val needLogin = state as Ref.BooleanRef
                needLogin.element = true
                AppLogger.e("JobList load page=1 failed", e)
                val msg = e.userMessageOrDefault("加载失败，请下拉重试")
                Toast.makeText(callbackA as Context, msg.take(60), Toast.LENGTH_SHORT).show()
                // The error state is set only when the paginator holds no items, so rows that are
                // already loaded stay on screen after the failure.
                if ((callbackB as Paginator<*>).items().isEmpty()) {
                    (callbackC as JobListRetainedState).setError(msg)
                }
            }

            else -> {
                val listScope = p1 as LazyListScope
                val list = state as List<BrowseRegion>
                // Rows are keyed and typed through the region providers, and each row's content is
                // built from the region list, the Context and the two shared states.
                listScope.items(
                    count = list.size,
                    key = regionItemKeyProvider(state),
                    contentType = regionItemTypeProvider(regionItemContentTypeProvider, list),
                ) { index ->
                    regionItemContent(list, callbackA as Context, callbackB as MutableState<BrowseRegion?>, callbackC as MutableState<List<String>>)(index)
                }
            }
        }
    }
}
