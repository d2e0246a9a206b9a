/*
 * Shows one new-job interaction as a card; its click lambda is remembered per job and callback and
 * reports that same job.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valdano.app.data.model.InteractionNewJob

@Composable
internal fun InteractionNewJobItem(job: InteractionNewJob, onJobClick: (InteractionNewJob) -> Unit) {
    InteractionNewJobCard(
        job = job,
        onClick = remember(job, onJobClick) { { onJobClick(job) } }
    )
}
