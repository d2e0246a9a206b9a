/*
 * Lists the gig stations of the current browse region, paged, and opens a phone sheet for a tapped
 * station. The page loader reads currentRegionId() on every request, so each page uses whatever
 * region is current at that moment. When the region is null, no region filter is sent. phoneOf
 * holds the station whose sheet is open: a row tap sets it only when the station has a non-blank
 * phone, and the sheet's dismiss clears it.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.GigStation
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.launch

/** The gig stations of the browse region: where, when open, what they offer; a station's phone opens the phone sheet. */
@Composable
fun GigStationsScreen(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val phoneOf = remember { mutableStateOf<GigStation?>(null) }
    val list = remember {
        GigPagedList<GigStation>({ it.id }) { page ->
            APIClient.get<PaginatedResponse<GigStation>>("/gig-stations", buildMap {
                put("page", page.toString()); put("pageSize", GIG_PAGE_SIZE.toString())
                currentRegionId()?.let { put("regionId", it.toString()) }
            })
        }
    }
    LaunchedEffect(Unit) { list.refresh() }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("零工驿站", onBack)
        LazyColumn(Modifier.weight(1f)) {
            items(list.items, key = { GigScreenLambda(4).invoke(it)!! }) { station ->
                GigRow(
                    station.name.orEmpty(),
                    listOfNotNull(station.address, station.openHours, station.services).filter { it.isNotBlank() }.joinToString(" · "),
                ) { if (!station.phone.isNullOrBlank()) phoneOf.value = station }
            }
            gigListFooter(list.items.isEmpty(), list.loading, list.endReached, list.error, "本地区暂无零工驿站",
                { list.loadMore() }, { scope.launch { list.refresh() } })
        }
    }
    // Composed after the Column, so the sheet appears over the list while phoneOf is set.
    phoneOf.value?.let { GigPhoneSheet(it.name.orEmpty(), it.phone.orEmpty()) { phoneOf.value = null } }
}
