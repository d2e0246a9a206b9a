/*
 * Click handler for a possibly-null application that closes the action-label sheet if one is open
 * and then opens the note sheet for that application.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Application
import com.valdano.app.data.paging.Paginator
import kotlinx.coroutines.CoroutineScope

private class CloseActionAction(
    private val app: Application?,
    private val inbox: ApplyInboxUiState,
    private val paginator: Paginator<Application>,
    private val selectedTab: MutableState<ReceivedTab>,
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // With no application the click does nothing, and no sheet is closed or opened.
        val current = app ?: return
        val hasActionLabel = inbox.actionApp != null
        if (hasActionLabel) {
            inbox.closeActionLabelSheet(
                paginator = paginator,
                selectedTab = selectedTab,
                scope = scope,
            )
        }
        inbox.openNoteSheet(current)
    }
}
