/*
 * Has the same body as runSeekerVipLoad: the scope and each state holder go straight to loadData,
 * so a reload and a load take the identical path and any difference between them must be made
 * there.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.SeekerBadgeOverview
import com.valdano.app.data.model.SeekerVipOverview
import kotlinx.coroutines.CoroutineScope

internal suspend fun runSeekerVipReload(
  scope: CoroutineScope,
  loading: MutableState<Boolean>,
  loadFailed: MutableState<Boolean>,
  overview: MutableState<SeekerVipOverview?>,
  propDayPrices: MutableState<List<SeekerVipText.PropDayPrice>>,
  badge: MutableState<SeekerBadgeOverview?>,
  selectedId: MutableState<Int?>,
) = loadData(scope, loading, loadFailed, overview, propDayPrices, badge, selectedId)
