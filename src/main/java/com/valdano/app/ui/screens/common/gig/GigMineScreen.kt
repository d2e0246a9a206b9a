/*
 * Lists the gigs the user published, under two tabs, hire and seek. Each card has an edit link
 * under it, and a button publishes a new gig of the selected type. The selected tab is Compose
 * state. Changing it builds a new GigPagedList against /gig-jobs/mine for that type, and a
 * LaunchedEffect keyed on the list refreshes each new one. Opening, editing, publishing and tab
 * switching are all handed to the caller's callbacks.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.GigJob
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.launch

/** My gigs of a type (hire: those I hire for; seek: my offers of work), each opened or edited; publish another. */
@Composable
fun GigMineScreen(
    type: String,
    onOpen: (Int) -> Unit,
    onEdit: (String, Int) -> Unit,
    onPublish: (Any?) -> Any?,
    onTab: (Any?) -> Any?,
    onBack: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Any type other than "seek" starts on the hire tab.
    val selected = remember { mutableStateOf(if (type == "seek") "seek" else "hire") }
    // Keyed on the selected tab, so a switch replaces the list instead of refetching the old one.
    // The new list starts empty until its refresh lands.
    val list = remember(selected.value) {
        GigPagedList<GigJob>({ it.id }) { page ->
            APIClient.get<PaginatedResponse<GigJob>>("/gig-jobs/mine", mapOf("type" to selected.value, "page" to page.toString(), "pageSize" to GIG_PAGE_SIZE.toString()))
        }
    }
    // A new list restarts this effect: the old list's pending refresh is cancelled and page 1 of
    // the new one loads.
    LaunchedEffect(list) { list.refresh() }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("我的零工", onBack)
        Row(Modifier.fillMaxWidth()) {
            listOf("hire" to "我招工的", "seek" to "我找活的").forEach { (key, label) ->
                Text(
                    label,
                    color = if (selected.value == key) GigBrandAction else AppColors.textSecondary,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.weight(1f).clickable { selected.value = key }.padding(12.dp),
                )
            }
        }
        LazyColumn(Modifier.weight(1f)) {
            items(list.items, key = { GigScreenLambda(0).invoke(it)!! }) { gig ->
                GigCard(gig) { onOpen(gig.id) }
                // Passes the tab's type along with the gig id, so the editor knows which kind of
                // gig it edits.
                Text("编辑", color = GigBrandAction, fontSize = 13.sp, modifier = Modifier.clickable { onEdit(selected.value, gig.id) }.padding(horizontal = 16.dp, vertical = 6.dp))
            }
            gigListFooter(list.items.isEmpty(), list.loading, list.endReached, list.error, "还没有发布过零工",
                { list.loadMore() }, { scope.launch { list.refresh() } })
        }
        // Publishes under the selected tab's type, not the type the screen was opened with.
        Button(
            onClick = { onPublish(selected.value) },
            colors = ButtonDefaults.buttonColors(containerColor = GigBrand),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        ) { Text(if (selected.value == "seek") "发布找活" else "发布招工") }
        // Wrapped because onTab takes Any? rather than GigTab.
        GigTabBar(GigTab.MINE) { onTab(it) }
    }
}
