/*
 * Builds the skills-training screens: a hub with the three newest classes and a paged institution
 * list, a paged list of all classes, and one class's detail. The two list factories wrap paged GET
 * requests in GigPagedList and are shared with the institution screen. gigClassLine formats the
 * one-line class summary that every class row and the detail view use. Each list screen follows
 * the same order: remember the list, refresh it once in LaunchedEffect, render the rows, then pass
 * the list's flags to gigListFooter with loadMore and a scope-launched refresh as its two actions.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.GigSkillClass
import com.valdano.app.data.model.GigSkillInstitution
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.launch

/**
 * Keeps only non-null, non-blank parts and joins them with " · ". For example, institution name
 * "A", no start date, 12 hours and a blank fee give "A · 12课时", and a class with every field
 * missing gives an empty string.
 */
internal fun gigClassLine(c: GigSkillClass): String =
    listOfNotNull(c.institutionName, c.startDate?.let { "$it 开课" }, c.hours?.let { "${it}课时" }, c.fee).filter { it.isNotBlank() }.joinToString(" · ")

internal fun gigInstitutionList() = GigPagedList<GigSkillInstitution>({ it.id }) { page ->
    APIClient.get<PaginatedResponse<GigSkillInstitution>>("/gig-skills/institutions", mapOf("page" to page.toString(), "pageSize" to GIG_PAGE_SIZE.toString()))
}

/**
 * A null institutionId leaves the filter out of the query, so the request covers the classes of
 * every institution; the same page size is sent on every page.
 */
internal fun gigClassList(institutionId: Int?) = GigPagedList<GigSkillClass>({ it.id }) { page ->
    APIClient.get<PaginatedResponse<GigSkillClass>>("/gig-skills/classes", buildMap {
        put("page", page.toString()); put("pageSize", GIG_PAGE_SIZE.toString())
        institutionId?.let { put("institutionId", it.toString()) }
    })
}

/** Skills training: the training institutions, and the newest classes with a way to all of them. */
@Composable
fun GigSkillsScreen(onInstitution: (Int) -> Unit, onClass: (Int) -> Unit, onAllClasses: () -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val institutionList = remember { gigInstitutionList() }
    val classList = remember { gigClassList(null) }
    // The two refreshes run one after the other in one coroutine, so institutions begin loading
    // only after the class refresh returns.
    LaunchedEffect(Unit) {
        classList.refresh()
        institutionList.refresh()
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("技能培训", onBack)
        LazyColumn(Modifier.weight(1f)) {
            item {
                Row(Modifier.fillMaxWidth().padding(16.dp)) {
                    Text("近期课程", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
                    Text("全部课程", color = GigBrandAction, fontSize = 13.sp, modifier = Modifier.clickable(onClick = onAllClasses))
                }
            }
            // Only the first three loaded classes show and no footer follows them, so this class
            // list is never paged further here. The "c" and "i" prefixes keep class keys and
            // institution keys apart in the shared LazyColumn.
            items(classList.items.take(3), key = { "c" + GigScreenLambda(1).invoke(it) }) { c -> GigRow(c.name.orEmpty(), gigClassLine(c)) { onClass(c.id) } }
            item { Text("培训机构", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(16.dp)) }
            items(institutionList.items, key = { "i" + GigScreenLambda(2).invoke(it) }) { i ->
                GigRow(i.name.orEmpty(), i.address.orEmpty()) { onInstitution(i.id) }
            }
            // This footer reflects only the institution list, so a class load error or an empty
            // class list shows no message on this screen.
            gigListFooter(institutionList.items.isEmpty(), institutionList.loading, institutionList.endReached, institutionList.error,
                "暂无培训机构", { institutionList.loadMore() }, { scope.launch { institutionList.refresh() } })
        }
    }
}

/** All skills classes. */
@Composable
fun GigSkillClassesScreen(onClass: (Int) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val classList = remember { gigClassList(null) }
    LaunchedEffect(Unit) { classList.refresh() }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("全部课程", onBack)
        LazyColumn(Modifier.weight(1f)) {
            // The same key rule as on the institution screen applies: the !! throws if
            // GigScreenLambda(1) yields null.
            items(classList.items, key = { GigScreenLambda(1).invoke(it)!! }) { c -> GigRow(c.name.orEmpty(), gigClassLine(c)) { onClass(c.id) } }
            gigListFooter(classList.items.isEmpty(), classList.loading, classList.endReached, classList.error, "暂无课程",
                { classList.loadMore() }, { scope.launch { classList.refresh() } })
        }
    }
}

/** One class: its institution (opened from here), dates, hours, fee and introduction. */
@Composable
fun GigSkillClassScreen(id: Int, onInstitution: (Int) -> Unit, onBack: () -> Unit) {
    val skillClass = remember { androidx.compose.runtime.mutableStateOf<GigSkillClass?>(null) }
    val failed = remember { androidx.compose.runtime.mutableStateOf(false) }
    LaunchedEffect(id) {
        // Any failure is caught, leaves the class null and sets the flag, so only the failure
        // message shows under the top bar.
        skillClass.value = runCatching { APIClient.get<GigSkillClass>("/gig-skills/classes/$id") }.onFailure { failed.value = true }.getOrNull()
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("课程详情", onBack)
        val c = skillClass.value
        Column(Modifier.padding(16.dp)) {
            if (failed.value) Text("课程加载失败", color = AppColors.textSecondary)
            if (c != null) {
                Text(c.name.orEmpty(), color = AppColors.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(gigClassLine(c), color = AppColors.textSecondary, modifier = Modifier.padding(vertical = 6.dp))
                // The institution link appears only when the class carries an institution id. A
                // missing name still shows the link, with an empty label after the prefix.
                c.institutionId?.let { instId ->
                    Text("查看机构：${c.institutionName.orEmpty()}", color = GigBrandAction, modifier = Modifier.clickable { onInstitution(instId) })
                }
                Text(c.intro.orEmpty(), color = AppColors.textPrimary, modifier = Modifier.padding(top = 8.dp))
            }
        }
    }
}
