package com.valdano.app.ui.screens.talents

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.valdano.app.data.store.BrowseRegionStore
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.AppModalBottomSheet
import app.ui.theme.AppColors
import com.valdano.app.data.region.RegionPickerItem
import com.valdano.app.data.region.RegionPickerItemType
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RegionTreeNode
import kotlinx.coroutines.launch

/** A picked region's identity in the talents' region picker: a city, a district or a district group, by its id. */
val TalentRegionOption.uuid: Int get() = id

/** Keys of a region chip row; [row] names the row, so the same region in two rows keeps two keys. */
class RegionItemKey(private val row: Int) : (TalentRegionOption) -> Any {
    override fun invoke(option: TalentRegionOption): Any = "region-$row-${option.id}"
}

/**
 * The region tab a tap on a chip of the talents' region row leads to: the tapped region when it
 * is among the picked ones (and [itemContent] gets the chip's place in the row, after [startIndex]
 * leading items), else the current tab stays.
 */
@Suppress("UNUSED_PARAMETER")
fun nextRegionSelection(
    options: List<TalentRegionOption>,
    selectedId: Int?,
    tappedId: Int,
    startIndex: Int,
    itemContent: (Int) -> Unit,
    selectedOption: TalentRegionOption?,
    selectedIds: List<Int>,
): Int? {
    val index = options.indexOfFirst { it.id == tappedId }
    if (index < 0 || tappedId !in selectedIds || tappedId == selectedId) return selectedId
    itemContent(startIndex + index)
    return tappedId
}

/** A region chip's text: a district group says how many districts it joins. */
@Suppress("UNUSED_PARAMETER")
fun selectionLabel(
    options: List<TalentRegionOption>,
    startIndex: Int,
    itemContent: (Int) -> Unit,
    selectedOption: TalentRegionOption?,
    selectedIds: List<Int>,
    option: TalentRegionOption,
): String = option.memberIds?.takeIf { it.isNotEmpty() }?.let { "${option.name}(${it.size}区)" } ?: option.name

/** Keys of the region picker's search hits: a district stands once in the list, so its id. */
class RegionIndexedKey : (Int, TalentRegionOption) -> Any {
    override fun invoke(index: Int, region: TalentRegionOption): Any = "hit-${region.id}"
}

/**
 * The region picker's search box and 定位: the box filters the districts by name; 定位 asks the
 * server for the district of the device's position ([districtState] and [cityState] get it; the
 * site has none there: a toast says so).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun RegionPickerHeader(
    scope: CoroutineScope,
    context: Context,
    regions: List<TalentRegionOption>,
    provinceState: MutableState<Int?>,
    cityState: MutableState<Int?>,
    districtState: MutableState<Int?>,
    keywordState: MutableState<String>,
) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = keywordState.value,
            onValueChange = { keywordState.value = it },
            placeholder = { Text("搜索区县", color = AppColors.textPlaceholder) },
            singleLine = true,
            modifier = Modifier.weight(1f),
        )
        TextButton(onClick = {
            scope.launch {
                val located = BrowseRegionStore.detectCandidateIfPermitted(context, false)
                if (located == null) {
                    Toast.makeText(context, "未能定位到站点内的区县", Toast.LENGTH_SHORT).show()
                } else {
                    districtState.value = located.regionId
                    cityState.value = located.regionId
                }
            }
        }) { Text("定位") }
    }
}

/** A search hit: a tap picks the district ([cityState] gets its id) and empties the box. */
@Composable
fun RegionPickerRow(
    index: Int,
    region: TalentRegionOption,
    provinceState: MutableState<Int?>,
    cityState: MutableState<Int?>,
    keywordState: MutableState<String>,
) {
    Text(
        region.name,
        color = AppColors.textPrimary,
        fontSize = 14.sp,
        modifier = Modifier.fillMaxWidth().clickable {
            provinceState.value = index
            cityState.value = region.id
            keywordState.value = ""
        }.padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/** The region tree as the talents' picker holds it: cities with their districts and groups. */
internal fun talentRegionOptionOf(node: RegionTreeNode): TalentRegionOption =
    TalentRegionOption(node.id, node.name, node.children?.map(::talentRegionOptionOf), node.groups)

/** A city's entries: its district groups, then its districts (the city itself when it has none). */
internal fun regionPickerItems(city: TalentRegionOption?, selected: List<TalentRegionOption>): List<RegionPickerItem> {
    if (city == null) return emptyList()
    val picked = selected.map { it.uuid }.toSet()
    val groups = city.groups.orEmpty().filter { it.id > 0 }.map { group ->
        RegionPickerItem(RegionPickerItemType.GROUP, group.id, group.name ?: "", group.memberIds.orEmpty(), group.id in picked)
    }
    val districts = (city.children?.takeIf { it.isNotEmpty() } ?: listOf(city)).map { district ->
        RegionPickerItem(RegionPickerItemType.DISTRICT, district.id, district.name, selected = district.id in picked)
    }
    return groups + districts
}

/**
 * The talents list's region row: 地区 opens the picker ([onOpen]), then one chip per picked region;
 * the chip tapped becomes the region the feed is filtered by, and the row scrolls to it.
 */
@Composable
internal fun TalentRegionRow(scopeState: TalentListScopeState, onOpen: () -> Unit) {
    val picked = scopeState.selectedRegions
    val rowState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val onTab: (Int) -> Unit = { position -> scope.launch { rowState.animateScrollToItem(position) } }
    LazyRow(
        state = rowState,
        modifier = Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        item {
            Text(
                if (picked.isEmpty()) "地区 ▾" else "地区(${picked.size}) ▾",
                color = AppColors.brandText,
                fontSize = 13.sp,
                modifier = Modifier.clip(RoundedCornerShape(20.dp)).clickable(onClick = onOpen).padding(horizontal = 10.dp, vertical = 10.dp),
            )
        }
        RegionItemsContent(picked, scopeState.regionTab, picked, 1, onTab, picked.firstOrNull(), picked.map { it.id }).invoke(this)
    }
}

/**
 * The talents' region picker: the picked regions as chips (a tap drops one), the cities on the
 * left (a tap picks or drops the whole city; 切换城市 shows another city's districts on the
 * right) and the active city's district groups and districts on the right (a tap picks or drops
 * one). 确定 hands the picked regions to [onConfirm]; none means every region.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun TalentRegionPickerSheet(
    scopeState: TalentListScopeState,
    onDismiss: () -> Unit,
    onConfirm: (List<TalentRegionOption>) -> Unit,
) {
    val loadFailed = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        runCatching { RegionDataStore.loadRegions() }
            .onSuccess { tree ->
                scopeState.regionTree = tree.filter { it.id > 0 }.map(::talentRegionOptionOf)
                TalentListSessionCache.regionTree = scopeState.regionTree
            }
            .onFailure { loadFailed.value = scopeState.regionTree.isEmpty() }
    }
    val cities = scopeState.regionTree
    val selected = remember { mutableStateOf(scopeState.selectedRegions) }
    val activeCityIndex = remember(cities) {
        val first = scopeState.selectedRegions.firstOrNull()?.id
        mutableStateOf(cities.indexOfFirst { city -> city.id == first || city.children.orEmpty().any { it.id == first } }.coerceAtLeast(0))
    }
    val choosingCity = remember { mutableStateOf(false) }
    // The search box and 定位: a hit or the located district is picked and its city shown.
    val hitIndex = remember { mutableStateOf<Int?>(null) }
    val hitId = remember { mutableStateOf<Int?>(null) }
    val locatedId = remember { mutableStateOf<Int?>(null) }
    val keyword = remember { mutableStateOf("") }
    val districts = cities.flatMap { city -> city.children?.takeIf { it.isNotEmpty() } ?: listOf(city) }
    val hits = keyword.value.trim().takeIf { it.isNotEmpty() }?.let { word -> districts.filter { it.name.contains(word) } }.orEmpty()
    LaunchedEffect(hitId.value, cities) {
        val id = hitId.value ?: return@LaunchedEffect
        val district = districts.firstOrNull { it.id == id } ?: return@LaunchedEffect
        if (selected.value.none { it.uuid == id }) selected.value = selected.value + TalentRegionOption(district.id, district.name)
        val cityIndex = cities.indexOfFirst { city -> city.id == id || city.children.orEmpty().any { it.id == id } }
        if (cityIndex >= 0) activeCityIndex.value = cityIndex
        hitId.value = null
    }
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    ) {
        Column(Modifier.navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("取消", color = AppColors.textSecondary, fontSize = 15.sp, modifier = Modifier.clickable(onClick = onDismiss).padding(8.dp))
                Text("选择地区", Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Text("确定", color = AppColors.brandText, fontSize = 15.sp, modifier = Modifier.clickable { onConfirm(selected.value) }.padding(8.dp))
            }
            if (selected.value.isEmpty()) {
                Text("不限地区", color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp))
            } else {
                FlowRow(
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) { SelectedRegionChip(selected).invoke(this) }
            }
            LazyColumn(
                Modifier.fillMaxWidth().heightIn(max = 200.dp),
                content = RegionPickerContent(scope, context, hits, hitIndex, hitId, locatedId, keyword),
            )
            if (loadFailed.value) Text("地区加载失败，请稍后重试", color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(16.dp))
            HorizontalDivider(color = AppColors.border)
            Row(Modifier.fillMaxWidth().height(360.dp)) {
                Column(Modifier.weight(0.4f).background(AppColors.bgPrimary)) {
                    Text(
                        if (choosingCity.value) "点选要查看的城市" else "切换城市",
                        color = AppColors.brandText,
                        fontSize = 13.sp,
                        modifier = Modifier.fillMaxWidth().clickable { choosingCity.value = !choosingCity.value }.padding(16.dp, 10.dp),
                    )
                    LazyColumn {
                        items(cities.size) { index -> IndexedRegionRow(cities, activeCityIndex, selected, choosingCity).invoke(this, index) }
                    }
                }
                LazyColumn(Modifier.weight(0.6f)) {
                    items(regionPickerItems(cities.getOrNull(activeCityIndex.value), selected.value), key = TalentSelectorMapper(6)) { item ->
                        val onSelect = {
                            selected.value = if (item.selected) {
                                selected.value.filterNot { it.uuid == item.id }
                            } else {
                                selected.value + TalentRegionOption(item.id, item.name, memberIds = item.memberIds.ifEmpty { null })
                            }
                        }
                        val kind = if (item.type == RegionPickerItemType.GROUP) 1 else 0
                        RegionPickerComposable(item, onSelect, 0, kind).invoke(currentComposer, 0)
                    }
                }
            }
        }
    }
}
