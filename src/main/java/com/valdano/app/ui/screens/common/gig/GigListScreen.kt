/*
 * Shows the gig hall: a keyword box, a horizontally scrolling row of category chips, and a list
 * mixing platform gigs (GigJob) with merchants' jobs (Job). All of it lives in a GigHallState kept
 * for the screen's life. On entry the categories load first and the list refreshes after, in that
 * order within one coroutine. Search, a chip tap or a footer retry all go through reload, which
 * restarts the list from page 1; typing alone only updates the keyword. With tab "company" the
 * same list is filtered down to Job rows.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.model.GigCategoryNode
import com.valdano.app.data.model.GigJob
import com.valdano.app.data.model.Job
import com.valdano.app.util.FormatUtils
import kotlinx.coroutines.launch

/**
 * The gig hall: the platform's gigs, then the merchants' short-term jobs, filtered by category and
 * keyword; tab "company" shows the merchants' jobs alone.
 */
@Composable
fun GigListScreen(tab: String?, onNavigate: (String) -> Unit, onOpenJob: (Int) -> Unit, onTab: (GigTab) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val state = remember { GigHallState() }
    // Launched in the screen's scope, so a pending refresh is cancelled if the screen leaves
    // composition.
    val reload: () -> Unit = { scope.launch { state.list.refresh() } }
    LaunchedEffect(Unit) {
        state.loadCategories()
        state.list.refresh()
    }
    // Any other tab value, including null, shows both kinds of row.
    val companyOnly = tab == "company"
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar(if (companyOnly) "企业零工" else "零工大厅", onBack)
        OutlinedTextField(
            value = state.keyword,
            onValueChange = { state.keyword = it },
            placeholder = { Text("搜索零工") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { reload() }),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        )
        // A chip with id 0 labelled "全部" is prepended to the loaded categories. A chip is
        // highlighted when its id equals state.categoryId.
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            (listOf(GigCategoryNode(0, "全部")) + state.categories).forEach { category ->
                val selected = category.id == state.categoryId
                // Tapping a chip stores its id and then calls reload, so the new category only
                // shows through that refresh.
                Text(
                    category.name.orEmpty(),
                    color = if (selected) AppColors.textInverse else AppColors.textSecondary,
                    fontSize = 13.sp,
                    modifier = Modifier.background(if (selected) GigBrand else AppColors.bgSecondary)
                        .clickable { state.categoryId = category.id; reload() }.padding(horizontal = 10.dp, vertical = 4.dp),
                )
            }
        }
        // Filtering runs on the items already loaded, so in company mode any GigJob rows already
        // fetched are hidden, not refetched.
        val rows = state.list.items.filter { !companyOnly || it is Job }
        LazyColumn(Modifier.weight(1f)) {
            // The "g"/"j" prefixes keep keys unique across the two types, since a GigJob and a Job
            // may share an id. A Job's second line joins company name and region label with " · "
            // after dropping null or blank parts; with no company it shows only the region.
            items(rows, key = { if (it is GigJob) "g${it.id}" else "j${(it as Job).id}" }) { row ->
                when (row) {
                    is GigJob -> GigCard(row) { onNavigate("gig_detail/${row.id}") }
                    is Job -> GigRow(
                        "${row.title.orEmpty()}  ${FormatUtils.formatSalary(row.salaryMin, row.salaryMax)}",
                        listOfNotNull(row.company?.name, row.getRegionLabel()).filter { it.isNotBlank() }.joinToString(" · "),
                    ) { onOpenJob(row.id) }
                }
            }
            // The empty flag comes from the filtered rows, so the empty message matches what is
            // actually shown.
            gigListFooter(rows.isEmpty(), state.list.loading, state.list.endReached, state.list.error, "暂无符合条件的零工",
                { state.list.loadMore() }, reload)
        }
        // HALL marks this tab as current in the gig tab bar.
        GigTabBar(GigTab.HALL, onTab)
    }
}
