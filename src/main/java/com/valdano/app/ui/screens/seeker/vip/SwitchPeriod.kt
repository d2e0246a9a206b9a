package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.DataReport

/** 切换统计周期并重载 */
suspend fun switchPeriod(
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    activePeriod: MutableState<Int>,
    data: MutableState<DataReport?>,
) = reloadReport(loading, loadFailed, activePeriod, data)
