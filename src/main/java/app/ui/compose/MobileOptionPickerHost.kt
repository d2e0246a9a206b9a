/*
 * Lets the user pick a city and then one of its districts in a two-column bottom sheet, and
 * refuses to confirm until a district is chosen. The chosen city, the chosen district and an error
 * message live in local state. Changing city clears the district, and choosing a district clears
 * the message. 确定 checks the district against the current city's list before handing both indices
 * to onConfirm.
 */
@file:JvmName("MobileOptionPickerHost")

package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import com.valdano.app.data.store.RegionTreeNode

/**
 * A city and district picker whose district is required: the cities on the left, the chosen
 * city's districts on the right (a city without districts stands for itself). 确定 without a
 * district says so and keeps the sheet open; [onConfirm] gets the city's and the district's index.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RequiredRegionPicker(
    visible: Boolean,
    cities: List<RegionTreeNode>,
    cityIndex: Int? = null,
    districtIndex: Int? = null,
    title: String = "选择区县",
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
) {
    // Returning early drops all three states, so each opening starts again from cityIndex and
    // districtIndex with no message.
    if (!visible) return
    // A missing or out-of-range cityIndex falls back to the first city; for example, cityIndex 7
    // with 5 cities gives 0.
    val city = remember(cities, cityIndex) { mutableStateOf(cityIndex?.takeIf { it in cities.indices } ?: 0) }
    // districtIndex is kept as given with no range check here, because 确定 checks it instead.
    val district = remember(cities, cityIndex, districtIndex) { mutableStateOf(districtIndex) }
    val message = remember { mutableStateOf<String?>(null) }
    // Recomputed on every composition from the current city: its children if there are any,
    // otherwise a one-item list holding the city itself, so a city with no districts can be
    // confirmed with index 0. With no cities the list is empty and nothing can be confirmed.
    val districts = cities.getOrNull(city.value)?.let { it.children?.takeIf { children -> children.isNotEmpty() } ?: listOf(it) }.orEmpty()
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
    ) {
        Column(Modifier.navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("取消", color = AppColors.textSecondary, fontSize = 15.sp, modifier = Modifier.clickable(onClick = onDismiss).padding(8.dp))
                Text(title, Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
                Text(
                    "确定",
                    color = AppColors.brandText,
                    fontSize = 15.sp,
                    modifier = Modifier.clickable {
                        val picked = district.value
                        // A stale index, such as districtIndex 4 for a city with 3 districts,
                        // fails the range check and shows the prompt instead of reaching
                        // onConfirm; the sheet does not close itself on confirm, so closing is
                        // left to the caller.
                        if (picked == null || picked !in districts.indices) message.value = "请选择区县" else onConfirm(city.value, picked)
                    }.padding(8.dp),
                )
            }
            // The prompt stays between the header and the columns until a district is tapped.
            message.value?.let { Text(it, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp)) }
            HorizontalDivider(color = AppColors.border)
            // The fixed height gives both LazyColumns a bounded area to scroll in, split 45:55
            // between cities and districts.
            Row(Modifier.fillMaxWidth().height(320.dp)) {
                LazyColumn(Modifier.weight(0.45f).background(AppColors.bgPrimary)) {
                    itemsIndexed(cities) { index, item ->
                        RegionOptionRow(item.name, index == city.value) {
                            // The district is cleared only when the city actually changes, so
                            // tapping the same city keeps the pick, and an index from one city's
                            // list never carries over to another city's list.
                            if (city.value != index) district.value = null
                            city.value = index
                        }
                    }
                }
                LazyColumn(Modifier.weight(0.55f)) {
                    itemsIndexed(districts) { index, item ->
                        RegionOptionRow(item.name, index == district.value) {
                            district.value = index
                            message.value = null
                        }
                    }
                }
            }
        }
    }
}

/**
 * One selectable row shared by both columns; its whole padded width takes the tap.
 */
@Composable
private fun RegionOptionRow(name: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        name,
        color = if (selected) AppColors.brandText else AppColors.textPrimary,
        fontSize = 15.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
    )
}
