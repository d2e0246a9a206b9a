/*
 * Start entry point that passes the screen's loading flag, failure flag, VIP status, three data
 * lists and selected id straight to loadData without further work.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.CompetitivenessHistoryItem
import com.valdano.app.data.model.SeekerPropPackage
import com.valdano.app.data.model.SeekerPropRecord
import com.valdano.app.data.model.SeekerVipStatus

suspend fun seekerPropsReloadOnStart(
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    status: MutableState<SeekerVipStatus?>,
    packages: MutableState<List<SeekerPropPackage>>,
    records: MutableState<List<SeekerPropRecord>>,
    history: MutableState<List<CompetitivenessHistoryItem>>,
    selectedId: MutableState<Int?>,
) {
    // Arguments follow loadData's parameter order and match the retry reload call exactly.
    loadData(loading, loadFailed, status, packages, records, history, selectedId)
}
