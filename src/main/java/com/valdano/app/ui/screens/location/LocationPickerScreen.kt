/*
 * Lets the user pick one of the site's cities, from a list loaded from RegionDataStore or by
 * locating the device. A tap on the current-location row sets a pending flag. An effect keyed on
 * that flag numbers the request, shows the spinner and asks for location permissions. The
 * permission result goes to LocationPickerLambda with the locate callback. locate applies its
 * answer only when its sequence is still the latest. The row and list composables below read and
 * write the same states the screen holds.
 */
package com.valdano.app.ui.screens.location

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.location.RegionNode
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.RegionDataStore
import kotlinx.coroutines.launch

/**
 * Picks one of the site's cities, from the list or by the device position (located by the
 * server); onConfirm gets the city's code and name.
 */
@Composable
fun LocationPickerScreen(onConfirm: (String, String) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // null means loading, or a failed load (then loadFailed is true); otherwise it holds the
    // site's cities.
    val cities = remember { mutableStateOf<List<RegionNode>?>(null) }
    val loadFailed = remember { mutableStateOf(false) }
    // The code of the highlighted city, set by a list tap or by a located city.
    val selectedCode = remember { mutableStateOf<String?>(null) }
    val pendingCurrentLocationRequest = remember { mutableStateOf(false) }
    val isLoadingCurrentLocation = remember { mutableStateOf(false) }
    // latestRequestSequence goes up by one for each located request. pendingRequestSequence holds
    // the number of the request waiting for its permission answer.
    val pendingRequestSequence = remember { mutableIntStateOf(0) }
    val latestRequestSequence = remember { mutableIntStateOf(0) }
    // Each increment restarts the load effect below.
    val reload = remember { mutableIntStateOf(0) }
    // loadFailed is cleared first, so after a failure the retry shows the spinner (cities is still
    // null) until the new load ends.
    LaunchedEffect(reload.intValue) {
        loadFailed.value = false
        cities.value = runCatching {
            // Only regions with a positive id are listed, and their ids become the string codes
            // passed to onConfirm.
            RegionDataStore.getRegions().filter { it.id > 0 }.map { RegionNode(it.id.toString(), it.name) }
        }.onFailure { loadFailed.value = true }.getOrNull()
    }
    // Locates the device and asks the server for its city; an answer of an older request is dropped.
    val locate: (Any?, Any?) -> Any? = { _, sequence ->
        scope.launch {
            val candidate = BrowseRegionStore.detectCandidateIfPermitted(context, true)
            // An answer whose sequence is not the latest changes nothing. For example, with latest
            // 3, an answer carrying 2 is dropped, and clearing the spinner is left to the newer
            // request.
            if (sequence != latestRequestSequence.intValue) return@launch
            setLocationLoading(isLoadingCurrentLocation, false)
            // A null candidate leaves the selection as it was and shows a toast instead.
            if (candidate == null) {
                Toast.makeText(context, "未能定位到站点内的城市，请从列表选择", Toast.LENGTH_SHORT).show()
            } else {
                selectedCode.value = candidate.cityId.toString()
                onConfirm(candidate.cityId.toString(), candidate.cityName)
            }
        }
    }
    // The permission result is handed on with the locate callback and the states; what happens
    // then is decided there.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        LocationPickerLambda(locate, context, pendingCurrentLocationRequest, pendingRequestSequence, latestRequestSequence, isLoadingCurrentLocation)
            .invoke(result)
    }
    // A tap on the current-location row sets the pending flag; the permission request answers it.
    LaunchedEffect(pendingCurrentLocationRequest.value) {
        // Nothing starts when the flag is false or a locate is still running.
        if (!pendingCurrentLocationRequest.value || isLoadingCurrentLocation.value) return@LaunchedEffect
        // The latest number is raised before it is copied, so the pending number names this
        // request when the permission answer comes back.
        latestRequestSequence.intValue += 1
        pendingRequestSequence.intValue = latestRequestSequence.intValue
        // The spinner is set before the request, which disables the current-location row and makes
        // list taps show a toast.
        setLocationLoading(isLoadingCurrentLocation, true)
        permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }
    // onConfirm is passed on in the (Any?, Any?) -> Any? shape the list code takes.
    @Suppress("UNCHECKED_CAST")
    val confirm = onConfirm as (Any?, Any?) -> Any?
    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("选择城市", onBack)
        val list = cities.value
        when {
            // After a failure, a tap on the retry button raises reload, which runs the load effect
            // again.
            loadFailed.value -> TextButton(onClick = { reload.intValue++ }, modifier = Modifier.padding(16.dp)) { Text("城市加载失败，点击重试") }
            list == null -> CircularProgressIndicator(Modifier.padding(24.dp).align(Alignment.CenterHorizontally))
            else -> {
                // The list content comes from LocationPickerLambda, which gets the loaded cities
                // and the shared states.
                @Suppress("UNCHECKED_CAST")
                val content = LocationPickerLambda(list, confirm, context, pendingCurrentLocationRequest, isLoadingCurrentLocation, selectedCode)
                    as LazyListScope.() -> Unit
                LazyColumn(Modifier.fillMaxSize(), content = content)
            }
        }
    }
}

/**
 * Sets the flag that disables the current-location row, shows its spinner and blocks list taps.
 */
internal fun setLocationLoading(isLoadingCurrentLocation: MutableState<Boolean>, loading: Boolean) {
    isLoadingCurrentLocation.value = loading
}

@Composable
internal fun LocationPickerHeader() {
    Text("选择你所在的城市，查看当地的职位", color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(16.dp))
}

/** The device-position row: a tap asks for it (the screen requests the permission); a spinner while it locates. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun CurrentLocationItem(
    onConfirm: (Any?, Any?) -> Any?,
    pendingCurrentLocationRequest: MutableState<*>,
    isLoadingCurrentLocation: MutableState<*>,
) {
    // Compared with true because the state comes in as MutableState<*>.
    val loading = isLoadingCurrentLocation.value == true
    // The tap only sets the pending flag. The screen's effect is keyed on that flag, so it runs
    // only when the value changes to true.
    Row(
        Modifier.fillMaxWidth().clickable(enabled = !loading) { (pendingCurrentLocationRequest as MutableState<Boolean>).value = true }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text("定位当前城市", color = AppColors.brandColor, fontSize = 15.sp, modifier = Modifier.weight(1f))
        if (loading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
    }
    HorizontalDivider(color = AppColors.bgSecondary)
}

@Composable
internal fun LocationPickerSectionHeader() {
    Text("站点城市", color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp))
}

/** The site's cities; the selected one is marked, and a tap confirms it (not while locating). */
@Composable
internal fun LocationOptionList(
    locations: List<*>,
    onConfirm: (Any?, Any?) -> Any?,
    context: Context,
    selectedCode: MutableState<*>,
    isLoadingCurrentLocation: MutableState<*>,
    pendingCurrentLocationRequest: MutableState<*>,
) {
    Column(Modifier.fillMaxWidth()) {
        // Entries that are not RegionNode are skipped.
        locations.filterIsInstance<RegionNode>().forEach { node ->
            val selected = selectedCode.value == node.code
            // A city is highlighted when its code equals selectedCode.
            Text(
                node.name,
                color = if (selected) AppColors.brandColor else AppColors.textPrimary,
                fontSize = 15.sp,
                modifier = Modifier.fillMaxWidth().clickable {
                    // While locating, a tap shows a toast and selects nothing.
                    if (isLoadingCurrentLocation.value == true) {
                        Toast.makeText(context, "正在定位，请稍候", Toast.LENGTH_SHORT).show()
                        return@clickable
                    }
                    @Suppress("UNCHECKED_CAST")
                    (pendingCurrentLocationRequest as MutableState<Boolean>).value = false
                    @Suppress("UNCHECKED_CAST")
                    (selectedCode as MutableState<String?>).value = node.code
                    // The list confirms with the city's code and name, the same shape a located
                    // city uses.
                    onConfirm(node.code, node.name)
                }.padding(horizontal = 16.dp, vertical = 12.dp),
            )
        }
    }
}
