package com.valdano.app.ui.screens.mine

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.repo.WechatMpBindStatus

/**
 * Whether the mine page offers binding the WeChat official account: shown when binding is enabled
 * and not done yet; once dismissed or confirmed it is not offered again on this page.
 */
class MpBindEntryState {
    var showDialog by mutableStateOf(false)
        private set
    private var answered = false

    /** A null status (logged out or unknown) hides the dialog. */
    fun update(status: WechatMpBindStatus?) {
        showDialog = status != null && status.enabled && !status.bound && !answered
    }

    fun dismiss() {
        answered = true
        showDialog = false
    }

    fun confirm() {
        answered = true
        showDialog = false
    }
}
