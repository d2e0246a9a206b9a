/*
 * Groups a Compose-observable map location with one TopStartViewModel created per instance.
 */
package com.valdano.app.ui.screens.jobs

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.fenberel.TopStartViewModel

/** 岗位详情页会话级状态 */
class JobDetailSessionState {
    /**
     * Starts null; assigning it recomposes readers.
     */
    var mapLocation by mutableStateOf<JobMapLocation?>(null)
    val topStart = TopStartViewModel()
}
