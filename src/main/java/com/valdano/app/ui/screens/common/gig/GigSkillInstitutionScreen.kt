/*
 * Shows one training institution's details above a paged list of its classes. On entry, or when id
 * changes, one coroutine first fetches the institution and then refreshes the class list. So
 * classes start loading only after the institution request has finished or failed. A failed
 * institution fetch sets a flag that shows an error message, while the class list still loads. The
 * shared footer helper draws the class list's loading, empty, error and load-more states, and its
 * retry relaunches refresh on the screen's coroutine scope.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import com.valdano.app.data.model.GigSkillInstitution
import kotlinx.coroutines.launch

/** A training institution: its address, phone and introduction, and its classes. */
@Composable
fun GigSkillInstitutionScreen(id: Int, onClass: (Int) -> Unit, onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    val institution = remember { androidx.compose.runtime.mutableStateOf<GigSkillInstitution?>(null) }
    val failed = remember { androidx.compose.runtime.mutableStateOf(false) }
    // Keyed on id, so a different institution gets a new class list filtered by that id rather
    // than reusing the old pages.
    val classList = remember(id) { gigClassList(id) }
    LaunchedEffect(id) {
        institution.value = runCatching { APIClient.get<GigSkillInstitution>("/gig-skills/institutions/$id") }.onFailure { failed.value = true }.getOrNull()
        classList.refresh()
    }
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        // Until the name arrives, or if the fetch fails, the title falls back to the generic
        // institution label.
        ValdanoTopBar(institution.value?.name ?: "培训机构", onBack)
        LazyColumn(Modifier.weight(1f)) {
            item {
                val i = institution.value
                Column(Modifier.padding(16.dp)) {
                    if (failed.value) Text("机构信息加载失败", color = AppColors.textSecondary)
                    // Each of address, phone and intro appears only when non-null; a blank string
                    // still renders.
                    i?.address?.let { Text("地址：$it", color = AppColors.textSecondary) }
                    i?.phone?.let { Text("电话：$it", color = AppColors.textSecondary) }
                    i?.intro?.let { Text(it, color = AppColors.textPrimary, modifier = Modifier.padding(top = 8.dp)) }
                }
                Text("开设课程", color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 16.dp))
            }
            // The !! throws if GigScreenLambda(1) yields null for a class, so it must give a
            // non-null key for every class; duplicate keys in one LazyColumn also throw.
            items(classList.items, key = { GigScreenLambda(1).invoke(it)!! }) { c -> GigRow(c.name.orEmpty(), gigClassLine(c)) { onClass(c.id) } }
            gigListFooter(classList.items.isEmpty(), classList.loading, classList.endReached, classList.error, "暂无课程",
                { classList.loadMore() }, { scope.launch { classList.refresh() } })
        }
    }
}
