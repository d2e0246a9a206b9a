/*
 * Holds the outcome of an apply attempt: the contacts to show, plus an optional error text and an
 * optional public resume prompt.
 */
package com.valdano.app.ui.screens.jobs

import com.valdano.app.data.model.JobContactItem

internal data class CallApplyOutcome(
    val contacts: List<JobContactItem>,
    val applyError: String? = null,
    val publicPrompt: PendingPublicResumePrompt? = null,
)
