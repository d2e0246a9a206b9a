/*
 * Shows the paged "seek" gig posts of the current browse region, with the gig tab bar under them.
 * Each page request sends type=seek and reads currentRegionId() at request time, leaving the
 * region out when it is null. A card tap hands the route "gig_detail/<id>" to onNavigate, and tab
 * taps go straight to onTab.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.GigJob
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.launch

/** Gig talents: people of the browse region who offer gig work ("seek" gigs), newest first. */
@Composable
fun GigTalentsScreen(onNavigate: (String) -> Unit, onTab: (GigTab) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val list = remember {
        GigPagedList<GigJob>({ it.id }) { page ->
            APIClient.get<PaginatedResponse<GigJob>>("/gig-jobs", buildMap {
                put("type", "seek"); put("page", page.toString()); put("pageSize", GIG_PAGE_SIZE.toString())
                currentRegionId()?.let { put("regionId", it.toString()) }
            })
        }
    }
    LaunchedEffect(Unit) { list.refresh() }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("零工人才", onBack)
        // weight(1f) gives the list the leftover height, so the tab bar stays at the bottom.
        LazyColumn(Modifier.weight(1f)) {
            // The !! throws if GigScreenLambda(5) yields null for a post, and duplicate keys also
            // throw.
            items(list.items, key = { GigScreenLambda(5).invoke(it)!! }) { gig -> GigCard(gig) { onNavigate("gig_detail/${gig.id}") } }
            gigListFooter(list.items.isEmpty(), list.loading, list.endReached, list.error, "暂无找活信息",
                { list.loadMore() }, { scope.launch { list.refresh() } })
        }
        GigTabBar(GigTab.TALENTS, onTab)
    }
}
