/*
 * Ties a reason to originJobId; text defaults from dismissReasonText(reason, null, null).
 */
package com.valdano.app.ui.screens.jobs

data class JobDismissMark(
    val originJobId: Int,
    val reason: String,
    val text: String = dismissReasonText(reason, null, null)
)
