/*
 * Submits a job dismissal with a reason, choosing the scene from shared state and launching
 * submitJobDismiss in the given scope.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class JobDismissSubmitter(
    val job: Job?,
    val scope: CoroutineScope,
    val dismissReason: MutableState<String?>,
    val exposureScene: MutableState<String>,
    val regionId: MutableState<Int?>,
    val dismissState: JobDismissState,
    val context: Context,
    val submitting: MutableState<Boolean>
) : (String, String?) -> Unit {
    override fun invoke(reason: String, detail: String?) {
        // A reason already stored blocks any further submission from this callback, so a second
        // tap returns here without submitting.
        val exposureScene = if (dismissReason.value != null) return else exposureScene.value
        val normalizedReason = reason
        val fromIntention = regionId.value != null || exposureScene == "intention"
        // Scene choice: a region id or an "intention" exposure gives "intention", "home_tab" stays
        // as it is, and anything else becomes "job_list"; for example, region id 5 with "home_tab"
        // still yields "intention".
        val scene = if (fromIntention) "intention" else if (exposureScene == "home_tab") "home_tab" else "job_list"
        dismissReason.value = normalizedReason
        scope.launch {
            submitJobDismiss(
                job = job,
                reason = normalizedReason,
                scene = scene,
                placeholderTitle = detail,
                dismissState = dismissState,
                context = context,
                submitting = submitting,
                dismissReason = dismissReason
            )
        }
    }
}
