/*
 * Fills the inbox's action labels from actionLabelsFor(app), then records that application as the
 * labels' context.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.Application

private class SetActionLabelsAction(
    private val app: Application,
    private val inbox: ApplyInboxUiState,
) : () -> Unit {
    override fun invoke() {
        inbox.setActionLabels(actionLabelsFor(app))
        inbox.setActionLabelContext(app)
    }
}
