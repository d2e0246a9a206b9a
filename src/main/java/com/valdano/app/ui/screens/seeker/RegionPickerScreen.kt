/*
 * Lets the user pick regions from a city/district tree loaded once from /categories/regions, or
 * from its cities alone. Picks are kept as (id, name, city id) triples in the order they were
 * made. They are seeded from the initial ids and names and corrected from the tree once it loads.
 * Every tap goes through one toggle lambda, which applies the deselect, single-pick, limit and
 * same-city rules in a fixed order. The confirm lambda hands back the ids and names in that same
 * pick order.
 */
package com.valdano.app.ui.screens.seeker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.util.AppLogger

/** A city of /categories/regions with its districts. */
private data class PickerRegion(val id: Int = 0, val name: String? = null, val children: List<PickerRegion>? = null)

/**
 * 地区选择：左列城市，右列区县。最多选 [maxSelect] 个，确定后以 [onConfirm] 交回 id 与名称（顺序一致）。
 * [allowEmpty]、[pickOnTap]、[includeCityOption] 同职位分类选择；[singleCity] 时只能选同一城市内的地区，
 * [citiesOnly] 时只选城市；[confirmOnBack] 时返回即交回当前所选；[initialSelectedNames] 为 [initialSelectedIds]
 * 的名称（地区未加载时显示），[cityId] 为先打开的城市。
 */
@Composable
fun RegionPickerScreen(
    title: String? = null,
    maxSelect: Int,
    initialSelectedIds: List<Int>? = null,
    allowEmpty: Boolean = false,
    pickOnTap: Boolean = false,
    onConfirm: (List<Int>, List<String>) -> Unit,
    onBack: () -> Unit,
    includeCityOption: Boolean = false,
    singleCity: Boolean = false,
    citiesOnly: Boolean = false,
    confirmOnBack: Boolean = false,
    initialSelectedNames: List<String>? = null,
    cityId: Int? = null,
) {
    // A missing "max" argument reads as 0; at least one pick stays possible.
    val limit = maxSelect.coerceAtLeast(1)
    var cities by remember { mutableStateOf<List<PickerRegion>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    /**
     * This is a position in cities, not a city id; it is clamped where it is read, so a stale
     * value never indexes outside cities.
     */
    var cityIndex by remember { mutableIntStateOf(0) }
    // Picks as (id, name, city id), in the order they were made.
    var picked by remember {
        // Names are matched to ids by position, and the city id starts at 0; for example, ids [5,
        // 9] with names ["A"] give (5, "A", 0) and (9, "", 0) until the load fills them in.
        mutableStateOf(
            initialSelectedIds.orEmpty().mapIndexed { i, id -> Triple(id, initialSelectedNames?.getOrNull(i).orEmpty(), 0) },
        )
    }
    var message by remember { mutableStateOf<String?>(null) }
    ShowToast(message) { message = null }

    /**
     * Keyed on Unit, so the tree loads once per entry into composition; a later change of cityId
     * neither reloads nor reopens a city.
     */
    LaunchedEffect(Unit) {
        try {
            cities = APIClient.get<List<PickerRegion>>("/categories/regions").filter { it.id > 0 && !it.name.isNullOrBlank() }
            // indexOfFirst gives -1 when cityId is null or not in the tree, and the coercion turns
            // that into the first city.
            cityIndex = cities.indexOfFirst { it.id == cityId }.coerceAtLeast(0)
            // Initial picks get their names and cities from the tree.
            picked = picked.map { (id, name, _) ->
                val city = cities.firstOrNull { c -> c.id == id || c.children.orEmpty().any { it.id == id } }
                // A pick is found either as a city itself (a whole-city or cities-only pick) or as
                // a district inside one; node is whichever matched.
                val node = if (city?.id == id) city else city?.children?.firstOrNull { it.id == id }
                // An id absent from the tree keeps its passed name and city 0, so under singleCity
                // it is dropped by the next pick added from a real city.
                Triple(id, node?.name ?: name, city?.id ?: 0)
            }
        } catch (error: Exception) {
            // A failure is only logged; cities stays empty, so the error view shows instead of a
            // toast.
            AppLogger.e("RegionPicker load failed", throwable = error)
        } finally {
            loading = false
        }
    }

    /**
     * Both lists are mapped from the same picked list, so ids[i] and names[i] always belong
     * together and follow pick order.
     */
    val confirm = { onConfirm(picked.map { it.first }, picked.map { it.second }) }
    /**
     * city is the id of the city the tapped option belongs to. The branches run in order: a tapped
     * pick is always removed first, even at the limit; a single pick with pickOnTap confirms at
     * once without touching picked; any other single pick replaces the old one. Only then is the
     * limit checked, against kept: under singleCity, with limit 3, two picks in city 10 and a tap
     * in city 20 leave just the new pick.
     */
    val toggle: (Int, String, Int) -> Unit = { id, name, city ->
        val kept = if (singleCity) picked.filter { it.third == city } else picked
        when {
            // Removal filters picked, not kept, so deselecting never drops picks from other
            // cities.
            picked.any { it.first == id } -> picked = picked.filterNot { it.first == id }
            pickOnTap && limit == 1 -> onConfirm(listOf(id), listOf(name))
            limit == 1 -> picked = listOf(Triple(id, name, city))
            kept.size >= limit -> message = "最多选择${limit}个"
            else -> picked = kept + Triple(id, name, city)
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        // With confirmOnBack, the back action hands back the current picks through onConfirm
        // instead of calling onBack.
        ValdanoTopBar(title ?: "选择地区", if (confirmOnBack) confirm else onBack)
        // Branch order matters: the spinner wins while loading, an empty tree then shows the error
        // view, and only a non-empty tree reaches the lists.
        when {
            loading -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            cities.isEmpty() -> Box(Modifier.weight(1f).fillMaxWidth()) {
                EmptyStateView(title = "地区加载失败", isError = true)
            }
            // Here a city's id is passed as both option and city id, so under singleCity a new
            // city pick drops every pick filed under another city.
            citiesOnly -> LazyColumn(Modifier.weight(1f).fillMaxWidth().background(AppColors.bgWhite)) {
                items(cities, key = { it.id }) { city ->
                    RegionOptionRow(city.name.orEmpty(), picked.any { it.first == city.id }) { toggle(city.id, city.name.orEmpty(), city.id) }
                }
            }
            else -> Row(Modifier.weight(1f).fillMaxWidth()) {
                // The empty branch above guarantees at least one city here, so the upper bound is
                // never negative.
                val index = cityIndex.coerceIn(0, cities.size - 1)
                LazyColumn(Modifier.width(112.dp).fillMaxHeight()) {
                    itemsIndexed(cities) { i, city ->
                        val selected = i == index
                        Text(
                            city.name.orEmpty(),
                            color = if (selected) AppColors.primary else AppColors.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.fillMaxWidth()
                                .background(if (selected) AppColors.bgWhite else AppColors.bgPrimary)
                                .clickable { cityIndex = i }
                                .padding(horizontal = 12.dp, vertical = 14.dp),
                        )
                    }
                }
                val city = cities[index]
                val cityName = city.name.orEmpty()
                // The city's own id becomes an option when asked for, or when the city has no
                // districts, so a childless city stays pickable. For example, city 3 "X" with
                // districts 31 and 32 and includeCityOption gives (3, "全X"), (31, …), (32, …).
                val options = buildList {
                    if (includeCityOption || city.children.isNullOrEmpty()) {
                        add(city.id to if (city.children.isNullOrEmpty()) cityName else "全$cityName")
                    }
                    city.children.orEmpty().filter { it.id > 0 && !it.name.isNullOrBlank() }.forEach { add(it.id to it.name.orEmpty()) }
                }
                LazyColumn(Modifier.weight(1f).fillMaxHeight().background(AppColors.bgWhite)) {
                    // The stored name is the label shown, so a whole-city pick made here carries
                    // the prefix, while one resolved at load time carries the plain city name.
                    items(options, key = { it.first }) { (id, name) ->
                        RegionOptionRow(name, picked.any { it.first == id }) { toggle(id, name, city.id) }
                    }
                }
            }
        }
        // When a tap confirms at once there is nothing left to confirm, so the bar is left out.
        if (!(pickOnTap && limit == 1)) {
            Row(
                Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Names appear in pick order; initial picks given without names stay blank here
                // until the load resolves them.
                Text(
                    if (picked.isEmpty()) "未选择" else picked.joinToString("、") { it.second },
                    color = AppColors.textSecondary,
                    fontSize = 13.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                Button(
                    onClick = confirm,
                    enabled = allowEmpty || picked.isNotEmpty(),
                    colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                    shape = RoundedCornerShape(20.dp),
                    modifier = Modifier.height(40.dp),
                ) {
                    Text("确定(${picked.size}/$limit)", fontSize = 14.sp)
                }
            }
        }
    }
}

/**
 * One tappable, full-width option row shared by both lists; checked tints the name and adds a
 * trailing check mark.
 */
@Composable
private fun RegionOptionRow(name: String, checked: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(name, color = if (checked) AppColors.primary else AppColors.textPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
        if (checked) {
            Icon(Icons.Filled.Check, contentDescription = null, tint = AppColors.primary, modifier = Modifier.size(18.dp))
        }
    }
}
