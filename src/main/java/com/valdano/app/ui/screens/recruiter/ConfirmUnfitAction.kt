/*
 * Marks one received application as rejected with the given unfit reason, then updates local
 * screen state. A PUT to the application's status endpoint comes first. Local state is changed
 * only after that call returns: the inbox's pending unfit app is cleared, the returned record is
 * applied, the reasons are persisted, a toast is shown and a refresh starts. Any other exception
 * becomes a toast. The submitting flag is cleared on every exit path.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import com.valdano.app.ui.screens.recruiter.ApplyInboxUiState
import com.valdano.app.ui.screens.recruiter.ReceivedTab
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class ConfirmUnfitAction(
    private val app: Application,
    private val reason: String,
    private val inbox: ApplyInboxUiState,
    private val paginator: Paginator<Application>,
    private val selectedTab: MutableState<ReceivedTab>,
    private val unfitReasonByResumeId: MutableState<Map<Int, String>>,
    private val toast: MutableState<String?>,
    private val scope: CoroutineScope,
) {
    suspend fun invoke() {
        try {
            val updated =
                APIClient.put<Application>(
                    "/applications/received/${app.id}/status",
                    body =
                        mapOf(
                            "status" to "rejected",
                            "unfitReason" to reason,
                        ),
                )
            inbox.setUnfitApp(null)
            applyUpdatedApplication(paginator, selectedTab, app, updated)
            persistUnfitReasons(unfitReasonByResumeId)
            toast.value = "已标记为不合适"
            refreshAfterUpdate(scope)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            // A null or blank exception message falls back to the generic failure text.
            toast.value = e.message?.takeUnless { it.isBlank() } ?: "处理失败"
        } finally {
            // Cleared in finally so the submit control is released after success, failure or
            // cancellation alike.
            inbox.setUnfitSubmitting(false)
        }
    }
}
