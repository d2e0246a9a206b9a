/*
 * Adapts openConsultantPopup to a one-string callback. It passes the stored scope and dialog flag,
 * and sends the string on as the consultant prompt.
 */
package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ShowConsultantPopupReference(
    private val coroutineScope: CoroutineScope,
    private val showConsultantDialog: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(userId: String) {
        openConsultantPopup(
            coroutineScope = coroutineScope,
            showConsultantDialog = showConsultantDialog,
            consultantPrompt = userId
        )
    }
}
