/*
 * Holds the received-applications inbox screen's state: which application each sheet or dialog
 * targets, busy flags, the label snapshot taken before an action, and the loaded label dictionary.
 * Only the properties delegated to mutableStateOf trigger recomposition when written.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.Application
import com.valdano.app.data.model.CandidateLabelDictItem

@Stable
class ApplyInboxUiState {
    var labelDictLoaded: Boolean = false
    var leftAppAfterDial: Boolean = false
    var pendingCallApp: Application? = null
    var pendingCallAt: Long = 0L
    var phoneSheetApp: Application? = null
    var statusUpdating: Boolean = false

    /**
     * Writing this, or any other property delegated to mutableStateOf, recomposes its readers; the
     * plain vars change silently.
     */
    var actionApp: Application? by mutableStateOf(null)

    var actionLabelsBefore: String = ""

    var unfitApp: Application? by mutableStateOf(null)

    var unfitSubmitting: Boolean by mutableStateOf(false)

    var noteApp: Application? by mutableStateOf(null)

    var callResultApp: Application? by mutableStateOf(null)

    var callResultBusy: Boolean by mutableStateOf(false)

    var labelDict: List<CandidateLabelDictItem> = emptyList()
}
