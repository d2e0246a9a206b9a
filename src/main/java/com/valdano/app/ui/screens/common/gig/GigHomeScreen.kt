/*
 * Builds the gig zone's home page: a grid of entry tiles, four to a row, then a paged list of
 * recent gigs, then the gig tab bar. The tiles come from a fixed list plus one info tile per
 * content section. Tapping a tile hands its route string to onNavigate. The gig list is a
 * GigPagedList whose fetch asks /gig-jobs for a page, filtered by the current browse region when
 * one is set. It is refreshed once on entry, and the footer then drives further pages and retries.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.GigJob
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.launch

/**
 * Seven fixed entries come first, then one per pair in GIG_CONTENT_SECTIONS. Each of those gets
 * the info icon and a route carrying its section as a query parameter, so the grid grows with that
 * list without further code.
 */
private val gigHomeEntries = listOf(
    GigHomeEntry("hall", "零工大厅", Icons.Filled.List, GigBrand, "gig_list"),
    GigHomeEntry("hire", "发布招工", Icons.Filled.Add, Color(0xFFFA8C16), "gig_publish?type=hire"),
    GigHomeEntry("seek", "发布找活", Icons.Filled.Search, Color(0xFF52C41A), "gig_publish?type=seek"),
    GigHomeEntry("talents", "零工人才", Icons.Filled.Star, Color(0xFF722ED1), "gig_talents"),
    GigHomeEntry("stations", "零工驿站", Icons.Filled.LocationOn, Color(0xFF13C2C2), "gig_stations"),
    GigHomeEntry("skills", "技能培训", Icons.Filled.Build, Color(0xFFEB2F96), "gig_skills"),
    GigHomeEntry("company", "企业零工", Icons.Filled.Person, GigBrand700, "gig_list?tab=company"),
) + GIG_CONTENT_SECTIONS.map { (section, title) -> GigHomeEntry(section, title, Icons.Filled.Info, GigBrand600, "gig_content?section=$section") }

/** The gig zone's home: its entries, then the newest gigs of the browse region. */
@Composable
fun GigHomeScreen(onNavigate: (String) -> Unit, onTab: (GigTab) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Built once and kept across recompositions. The fetch reads currentRegionId() on every call,
    // so a later refresh or next page uses whatever region is current at that moment.
    val latest = remember {
        GigPagedList<GigJob>({ it.id }) { page ->
            APIClient.get<PaginatedResponse<GigJob>>("/gig-jobs", buildMap {
                put("page", page.toString()); put("pageSize", GIG_PAGE_SIZE.toString())
                // With no region id the parameter is left out, and the request is not narrowed by
                // region.
                currentRegionId()?.let { put("regionId", it.toString()) }
            })
        }
    }
    // Keyed on Unit, so page 1 loads once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { latest.refresh() }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("零工市场", onBack)
        LazyColumn(Modifier.weight(1f)) {
            item {
                // Splits the entries into rows of four; eleven entries, for instance, give rows of
                // 4, 4 and 3.
                gigHomeEntries.chunked(4).forEach { row ->
                    Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 6.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
                        row.forEach { entry ->
                            Column(Modifier.weight(1f).clickable { onNavigate(entry.route) }, horizontalAlignment = Alignment.CenterHorizontally) {
                                Box(Modifier.size(40.dp).background(entry.tile), contentAlignment = Alignment.Center) {
                                    Icon(entry.icon, contentDescription = null, tint = Color.White)
                                }
                                Text(entry.label, color = AppColors.textPrimary, fontSize = 12.sp, modifier = Modifier.padding(top = 4.dp))
                            }
                        }
                        // Pads a short last row with empty weighted boxes so its tiles keep the
                        // width of a full row; a row of 3 gets one spacer.
                        repeat(4 - row.size) { Box(Modifier.weight(1f)) }
                    }
                }
                Text("最新零工", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(16.dp))
            }
            // LazyColumn needs one non-null key per item, and the !! throws if the key lambda
            // yields null. GigPagedList keeps items distinct by id, so ids do not repeat within
            // the list.
            items(latest.items, key = { GigScreenLambda(5).invoke(it)!! }) { gig -> GigCard(gig) { onNavigate("gig_detail/${gig.id}") } }
            // Load-more is passed as a suspending call on the list, while retry launches a fresh
            // refresh in this screen's coroutine scope.
            gigListFooter(latest.items.isEmpty(), latest.loading, latest.endReached, latest.error, "暂无零工信息",
                { latest.loadMore() }, { scope.launch { latest.refresh() } })
        }
        // HOME marks this tab as current; switching tabs is left to onTab.
        GigTabBar(GigTab.HOME, onTab)
    }
}
