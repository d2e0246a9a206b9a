/*
 * Lets the recruiter pick a job location. The point lives in selectedLatLng, and the name, detail
 * and city shown for it live in their own states. Operations that name a point share one counter.
 * beginOperation gives an operation a new id and makes it the owner of the loading flag. The async
 * steps shown here drop their answer once a newer id exists, and finishOperation clears loading
 * only for the owner. Nearby lists and keyword searches use a second counter, requestToken, in the
 * same way for searchLoading and the results. A change of point reloads the nearby list, a tapped
 * list entry moves the point, and confirm hands back the current name, detail and coordinates.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.compose.RequiredRegionPicker
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.MarkerOptions
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.location.LatLng
import com.valdano.app.data.location.LocationProvider
import com.valdano.app.data.location.LocationResult
import com.valdano.app.data.store.RegionDataStore
import com.valdano.app.data.store.RegionTreeNode
import com.valdano.app.ui.screens.location.AddressRegionSelection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Passed to the search handlers as the hint for a keyword search made before any point exists.
 */
private const val SEARCH_NEEDS_POINT = "请先定位或在地图上选点，再搜索附近地点"
/**
 * Passed to the search handlers as the hint for a keyword search that finds nothing around the
 * point.
 */
private const val SEARCH_NOTHING_FOUND = "附近没有找到相关地点，换个关键词试试"

/**
 * The job form's address picker: the map (a tap picks a point), the places near the point (GET
 * /map/nearby), a keyword search around it and locating the device. It opens on the form's city,
 * district and address (GET /geo/geocode); [onConfirm] gets the chosen place with its point.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun JobAddressPickerScreen(
    city: String,
    district: String,
    address: String,
    regionCode: String,
    onConfirm: (JobAddressPlace) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Editing an address the form holds: opening keeps its text while its point is found.
    val editing = address.isNotBlank()
    // Id counter for point-naming operations. Async answers compare their captured id with it and
    // are dropped once it has moved on.
    val requestSeq = remember { mutableIntStateOf(0) }
    // Id of the operation allowed to clear loading; a newer operation takes it over.
    val activeRequest = remember { mutableIntStateOf(0) }
    val loading = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // The chosen point. Every change reruns the nearby-places effect and moves the map marker.
    val selectedLatLng = remember { mutableStateOf<LatLng?>(null) }
    // Starts as the form's address, so an address being edited stays on screen while its point is
    // looked up.
    val addressText = remember { mutableStateOf(address) }
    val addressDetail = remember { mutableStateOf("") }
    val cityName = remember { mutableStateOf(city) }
    val resolvingRegion = remember { mutableStateOf(false) }
    val locateHint = remember { mutableStateOf<String?>(null) }
    val locateFailed = remember { mutableStateOf(false) }
    val searchResults = remember { mutableStateOf<List<JobAddressPlace>>(emptyList()) }
    val permanentlyDenied = remember { mutableStateOf(false) }
    val pendingRequest = remember { mutableIntStateOf(0) }
    val searchJob = remember { mutableStateOf<Job?>(null) }
    val queryText = remember { mutableStateOf("") }
    // Second counter, for nearby lists and keyword searches; bumping it makes any answer still in
    // flight stale.
    val requestToken = remember { mutableIntStateOf(0) }
    val searchLoading = remember { mutableStateOf(false) }
    val selectedPlace = remember { mutableStateOf<JobAddressPlace?>(null) }
    // Holds search hints as well as failures. It is shown under the error line only when
    // errorMessage is null.
    val nearbyLoadFailed = remember { mutableStateOf<String?>(null) }
    val toast = remember { mutableStateOf<String?>(null) }
    // The district dialog: the site's cities and districts; a district moves the picker to it.
    val regions = remember { mutableStateOf<List<RegionTreeNode>>(emptyList()) }
    val districtDialogVisible = remember { mutableStateOf(false) }
    val regionRequestCount = remember { mutableIntStateOf(0) }
    val regionActiveRequest = remember { mutableIntStateOf(0) }
    val selectedDistrict = remember { mutableStateOf<AddressRegionOption?>(null) }
    val selectedStreet = remember { mutableStateOf<AddressRegionOption?>(null) }
    val regionResolveJob = remember { mutableStateOf<Job?>(null) }
    val regionSelecting = remember { mutableStateOf(false) }
    val nearbyPage = remember { mutableStateOf(1) }
    val searchHasMore = remember { mutableStateOf(false) }
    // Regions are loaded once. Entries with id 0 or below are dropped, and a failure leaves the
    // list empty, so the dialog then offers nothing.
    LaunchedEffect(Unit) { regions.value = runCatching { RegionDataStore.getRegions().filter { it.id > 0 } }.getOrDefault(emptyList()) }

    // PermissionsResultHandler names these slots otherwise; they are the states startLocate takes.
    val onPermissions = PermissionsResultHandler(
        scope, pendingRequest, requestSeq, permanentlyDenied, context, resolvingRegion, locateHint, locateFailed, editing,
        activeRequest, slot(selectedLatLng), slot(loading), slot(addressText), slot(addressDetail), slot(cityName), slot(searchResults),
    )
    // The permission result goes to the handler built above over the locate states.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissions(it) }
    // Each call builds a fresh action from the current states. granted is true when the screen
    // opens and false from the locate button.
    val locate = { granted: Boolean ->
        LocationPermissionAction(
            granted, scope, context, permissionLauncher, requestSeq, activeRequest, loading, errorMessage, address, city, district,
            editing, regionCode, addressText, resolvingRegion, locateHint, locateFailed, searchResults, selectedLatLng, addressDetail,
            cityName, permanentlyDenied, pendingRequest,
        )
    }
    // Builds a fresh action over the point-naming states. Mode 1 comes from a tap on the chosen
    // address, mode 0 from the retry beside the locate hint.
    val retry = { mode: Int ->
        AddressPickerAction(
            requestSeq, activeRequest, loading, errorMessage, selectedLatLng, scope, editing, addressText, addressDetail, cityName,
            context, resolvingRegion, locateHint, locateFailed, searchResults, mode,
        )
    }
    // Opening finds the form's address (the captured queries) without asking for the device position.
    LaunchedEffect(Unit) { locate(true).invoke() }
    // A new point lists the places around it, unless a keyword search shows its own results.
    LaunchedEffect(selectedLatLng.value) {
        val point = selectedLatLng.value ?: return@LaunchedEffect
        if (queryText.value.isNotBlank()) return@LaunchedEffect
        // Bumping the token drops any nearby list or search still answering for an older point.
        // The effect also cancels its previous run when the point changes again.
        requestToken.intValue += 1
        setSearchLoading(searchLoading, true)
        // The toast state goes in as an extra message target for loadNearbyPlaces.
        loadNearbyPlaces(point, requestToken.intValue, true, requestToken, searchResults, nearbyLoadFailed, toast, searchLoading)
    }
    // The message is cleared after showing, so the same text set again later changes the key and
    // shows again: failed, null, failed shows two toasts.
    LaunchedEffect(toast.value) {
        toast.value?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        toast.value = null
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgWhite)) {
        ValdanoTopBar("选择工作地点", onBack)
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            // Text changes and the keyboard's search key each build a new handler per event from
            // the current states.
            OutlinedTextField(
                value = queryText.value,
                onValueChange = AddressSearchHandler(
                    scope, searchJob, queryText, requestToken, searchLoading, searchResults, selectedPlace, nearbyLoadFailed,
                    selectedLatLng, true, toast, SEARCH_NEEDS_POINT, SEARCH_NOTHING_FOUND,
                ),
                placeholder = { Text("搜索写字楼、小区、街道") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = {
                    AddressSearchHandler(
                        searchJob, scope, queryText, searchLoading, requestToken, searchResults, selectedPlace, nearbyLoadFailed,
                        SEARCH_NEEDS_POINT, SEARCH_NOTHING_FOUND, true, selectedLatLng, toast,
                    ).invoke(queryText.value)
                }),
                modifier = Modifier.weight(1f),
            )
            TextButton(onClick = {
                AddressPickerAction2(
                    scope, queryText, searchLoading, requestToken, searchResults, selectedPlace, nearbyLoadFailed,
                    SEARCH_NEEDS_POINT, SEARCH_NOTHING_FOUND, true, selectedLatLng, toast,
                ).invoke()
            }) { Text("搜索") }
            // The district dialog; the button names the district chosen there.
            if (regionSelecting.value) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            // Names the district picked in the dialog, or shows a generic switch label before one
            // is picked.
            TextButton(onClick = { districtDialogVisible.value = true }) { Text(selectedDistrict.value?.name ?: "切换区县", maxLines = 1) }
        }
        JobAddressMap(
            selectedLatLng.value,
            addressText.value,
            JobAddressPickCallback(
                scope, requestSeq, activeRequest, loading, errorMessage, resolvingRegion, selectedLatLng, editing, addressText,
                addressDetail, cityName,
            ),
        )
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f).clickable { retry(1).invoke() }) {
                Text(addressText.value.ifBlank { "未选择地点" }, color = AppColors.textPrimary, fontSize = 15.sp)
                // City and detail are joined by a space with blanks dropped: city "Shanghai" with
                // an empty detail gives just "Shanghai".
                Text(listOf(cityName.value, addressDetail.value).filter { it.isNotBlank() }.joinToString(" "), color = AppColors.textSecondary, fontSize = 12.sp)
            }
            // The spinner follows the shared loading flag; the resolving text shows only while the
            // region flag is also set.
            if (loading.value) {
                if (resolvingRegion.value) Text("正在解析地址…", color = AppColors.textSecondary, fontSize = 12.sp)
                CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            }
            TextButton(onClick = { locate(false).invoke() }) { Text("定位当前位置") }
        }
        Button(
            onClick = {
                val point = selectedLatLng.value
                when {
                    // Confirm waits for naming to finish, then needs a point and a non-blank name.
                    // The result carries the shown name and detail with the point's coordinates.
                    loading.value -> errorMessage.value = "正在解析地址，请稍候"
                    point == null || addressText.value.isBlank() -> errorMessage.value = "请先在地图上选点或从列表选择地点"
                    else -> onConfirm(JobAddressPlace(addressText.value, addressDetail.value, point.lat, point.lng))
                }
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        ) { Text("确定地点") }
        locateHint.value?.let { hint ->
            Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(hint, color = AppColors.textSecondary, fontSize = 12.sp, modifier = Modifier.weight(1f))
                // Retry appears only after a locate or opening failure.
                if (locateFailed.value) TextButton(onClick = { retry(0).invoke() }) { Text("重试") }
            }
        }
        (errorMessage.value ?: nearbyLoadFailed.value)?.let {
            // errorMessage takes precedence; the nearby or search message shows only when there is
            // no error.
            Text(it, color = AppColors.textSecondary, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        }
        // This search spinner follows searchLoading and is separate from the naming spinner beside
        // the address.
        if (searchLoading.value) CircularProgressIndicator(Modifier.padding(8.dp).align(Alignment.CenterHorizontally))
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            // A tapped place sets its name and detail first and the point last. The point change
            // then reloads the nearby list unless a keyword is typed, in which case the search
            // results stay.
            items(searchResults.value) { place ->
                JobAddressPlaceRow(place, place == selectedPlace.value) {
                    selectedPlace.value = place
                    addressText.value = place.name
                    addressDetail.value = place.address
                    errorMessage.value = null
                    selectedLatLng.value = LatLng(place.latitude, place.longitude)
                }
            }
        }
    }
    // The dialog's callback gets indexes into regions, the filtered list loaded above.
    RequiredRegionPicker(districtDialogVisible.value, regions.value, onDismiss = { districtDialogVisible.value = false }) { cityIndex, districtIndex ->
        val chosenCity = regions.value[cityIndex]
        // A city without districts counts as its own district: null or empty children pick the
        // city, otherwise the child at districtIndex is used.
        val chosen = chosenCity.children?.takeIf { it.isNotEmpty() }?.get(districtIndex) ?: chosenCity
        // The place chosen in the earlier district no longer stands: one is picked around the new point.
        selectedPlace.value = null
        addressText.value = ""
        addressDetail.value = ""
        cityName.value = chosenCity.name
        // The selection goes to RegionSelectionHandler with the city and district names and ids as
        // strings.
        RegionSelectionHandler(
            scope, districtDialogVisible, regionRequestCount, regionActiveRequest, selectedDistrict, selectedStreet, regionResolveJob,
            regionSelecting, searchResults, searchJob, searchLoading, false, nearbyPage, selectedLatLng, searchHasMore,
        ).invoke(AddressRegionSelection("", "", chosenCity.name, chosenCity.id.toString(), chosen.name, chosen.id.toString()))
    }
}

/** The map stand-in on the chosen point with its marker; a tap goes to [onTap] with latitude and longitude. */
@Composable
private fun JobAddressMap(point: LatLng?, title: String, onTap: JobAddressPickCallback) {
    // The MapView is created once per composition and given no saved state.
    val context = LocalContext.current
    val mapView = remember { MapView(context).apply { onCreate(null) } }
    // The view's resume, pause and destroy follow this composable entering and leaving
    // composition, not the activity's lifecycle.
    DisposableEffect(mapView) {
        mapView.onResume()
        onDispose {
            mapView.onPause()
            mapView.onDestroy()
        }
    }
    // update runs again when point or title change. It replaces the click listener and clears
    // every overlay. With a point, it centres the camera at zoom 15 and adds one marker, so this
    // code leaves at most one marker on the map.
    AndroidView(factory = { mapView }, modifier = Modifier.fillMaxWidth().height(160.dp), update = { view ->
        val map = view.map
        map.setOnMapClickListener { tapped -> onTap.invoke(tapped.latitude, tapped.longitude) }
        map.clear()
        if (point != null) {
            // The app's LatLng is converted to the map library's own type.
            val at = com.amap.api.maps.model.LatLng(point.lat, point.lng)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(at, 15f))
            map.addMarker(MarkerOptions().position(at).title(title))
        }
    })
}

@Composable
private fun JobAddressPlaceRow(place: JobAddressPlace, selected: Boolean, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Column(Modifier.weight(1f)) {
            Text(place.name, color = if (selected) AppColors.brandColor else AppColors.textPrimary, fontSize = 15.sp)
            Text(place.address, color = AppColors.textSecondary, fontSize = 12.sp)
        }
        // Selected rows show a check. Other rows show the distance with a metres suffix, or
        // nothing when distance is null.
        Text(if (selected) "✓" else place.distance?.let { "${it}米" }.orEmpty(), color = AppColors.brandColor, fontSize = 12.sp)
    }
}

/** The same state under the type that a caller's parameter names (the caller reads it as what it holds). */
@Suppress("UNCHECKED_CAST")
private fun <T> slot(state: MutableState<*>): MutableState<T> = state as MutableState<T>

/** Starts an operation: a new id that owns the loading flag, with the last error cleared. */
fun beginOperation(requestSeq: MutableIntState, activeRequest: MutableIntState, loading: MutableState<Boolean>, errorMessage: MutableState<String?>): Int {
    // Example: requestSeq 3 becomes 4, activeRequest becomes 4 and 4 is returned; an operation
    // still holding 3 can no longer clear loading.
    requestSeq.intValue += 1
    activeRequest.intValue = requestSeq.intValue
    loading.value = true
    errorMessage.value = null
    return requestSeq.intValue
}

/** Only the operation that owns the loading flag clears it. */
private fun finishOperation(requestId: Int, activeRequest: MutableIntState, loading: MutableState<*>) {
    // An id other than activeRequest leaves loading alone, so a slow stale answer cannot hide the
    // spinner of the newer operation.
    @Suppress("UNCHECKED_CAST")
    if (requestId == activeRequest.intValue) (loading as MutableState<Boolean>).value = false
}

fun setResolvingRegion(resolvingRegion: MutableState<Boolean>, resolving: Boolean) {
    resolvingRegion.value = resolving
}

fun setSearchLoading(searchLoading: MutableState<Boolean>, loading: Boolean) {
    searchLoading.value = loading
}

fun setSearching(searching: MutableState<Boolean>, value: Boolean) {
    searching.value = value
}

/**
 * Locates the device and resolves its point (the locate button, a granted permission). The names
 * are PermissionsResultHandler's: addressSuggestionState is the region flag, highlightedSuggestionState
 * the locate hint, suggestionContextState the locate failure, keepLocateHint the editing flag,
 * suggestionRequestVersionState the id that owns loading, suggestionQueryState the point,
 * latitudeState loading, longitudeState the address, pickerVisibleState its detail,
 * suggestionRefreshPendingState the city, locateHintState the listed places; requestCountSnapshot
 * is this operation's id, and a newer operation drops the answer.
 */
@Suppress("UNCHECKED_CAST")
fun startLocate(
    scope: CoroutineScope,
    context: Context,
    requestCount: MutableIntState,
    addressSuggestionState: MutableState<*>,
    highlightedSuggestionState: MutableState<*>,
    suggestionContextState: MutableState<*>,
    keepLocateHint: Boolean,
    suggestionRequestVersionState: MutableIntState,
    suggestionQueryState: MutableState<*>,
    latitudeState: MutableState<*>,
    longitudeState: MutableState<*>,
    pickerVisibleState: MutableState<*>,
    suggestionRefreshPendingState: MutableState<*>,
    locateHintState: MutableState<*>,
    requestCountSnapshot: Int,
) {
    scope.launch {
        val result = LocationProvider.getCityLocation(context)
        // The device lookup suspends. If requestCount moved on meanwhile, nothing here changes and
        // loading stays with the newer operation.
        if (requestCountSnapshot != requestCount.intValue) return@launch
        (addressSuggestionState as MutableState<Boolean>).value = false
        val hint = highlightedSuggestionState as MutableState<String?>
        val failed = suggestionContextState as MutableState<Boolean>
        // On success the hint, failure flag and listed places are cleared, and the point is set
        // before resolvePoint runs, because resolvePoint keeps its answer only while the stored
        // point equals the one it was given.
        if (result is LocationResult.Success) {
            hint.value = null
            failed.value = false
            (locateHintState as MutableState<List<JobAddressPlace>>).value = emptyList()
            (suggestionQueryState as MutableState<LatLng?>).value = result.point
            resolvePoint(
                requestCountSnapshot, result.point, requestCount, keepLocateHint, suggestionRequestVersionState, suggestionQueryState,
                latitudeState, longitudeState, pickerVisibleState, suggestionRefreshPendingState,
            )
        } else {
            // On failure the hint depends on the result kind. Loading is cleared here because no
            // resolvePoint follows.
            failed.value = true
            hint.value = when (result) {
                LocationResult.PermissionDenied -> "未获得定位权限，可搜索或在地图上选点"
                LocationResult.LocationDisabled -> "系统定位未开启，可搜索或在地图上选点"
                LocationResult.Timeout -> "定位超时，请重试"
                else -> "暂未获取到位置，请重试"
            }
            finishOperation(requestCountSnapshot, suggestionRequestVersionState, latitudeState)
        }
    }
}

/**
 * Names a point: its city (GET /geo/locate) and the nearest known place (GET /map/nearby); a point
 * with no place near it keeps its coordinates as the detail. A newer operation or point drops the
 * answer.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal suspend fun resolvePoint(
    requestId: Int,
    point: LatLng,
    requestSeq: MutableIntState,
    editing: Boolean,
    activeRequest: MutableIntState,
    selectedLatLng: MutableState<*>,
    loading: MutableState<*>,
    addressText: MutableState<*>,
    addressDetail: MutableState<*>,
    cityName: MutableState<*>,
) {
    // Fallback detail with five decimals: 31.230416, 121.473701 gives "31.23042, 121.47370".
    // String.format uses the default locale for the decimal mark.
    val coordinates = "%.5f, %.5f".format(point.lat, point.lng)
    try {
        val query = mapOf("lat" to point.lat.toString(), "lng" to point.lng.toString())
        // The city lookup and the nearby list run one after the other; a failure in either lands
        // in the catch below.
        val located: Map<String, Any?> = APIClient.get("/geo/locate", query)
        val places: List<JobAddressPlace> = APIClient.requestOn("GET", "/map/nearby", query, null, JobAddressPlacesSecondTypeToken().type)
        // The answer is kept only if no newer operation started and the point is still the chosen
        // one; the finally block runs either way.
        if (requestId != requestSeq.intValue || selectedLatLng.value != point) return
        (located["cityName"] as? String)?.let { (cityName as MutableState<String>).value = it }
        // Places without a distance sort last: distances null, 120 and 45 pick the 45 one. An
        // empty list gives null, so the point gets the generic name with its coordinates.
        val nearest = places.minByOrNull { it.distance ?: Long.MAX_VALUE }
        (addressText as MutableState<String>).value = nearest?.name ?: "地图选点"
        (addressDetail as MutableState<String>).value = nearest?.address ?: coordinates
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine stops; the finally block still releases
        // loading if this operation owns it.
        throw e
    } catch (e: Exception) {
        // A failed lookup still names the point generically, under the same staleness check as
        // success.
        if (requestId == requestSeq.intValue && selectedLatLng.value == point) {
            (addressText as MutableState<String>).value = "地图选点"
            (addressDetail as MutableState<String>).value = coordinates
        }
    } finally {
        finishOperation(requestId, activeRequest, loading)
    }
}

/**
 * Passes through to loadNearby, reading onLocationRequest as a String? state.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun loadNearbyPlaces(
    current: LatLng,
    token: Int,
    jobPostMode: Boolean,
    requestToken: MutableIntState,
    searchResults: MutableState<List<JobAddressPlace>>,
    nearbyLoadFailed: MutableState<String?>,
    onLocationRequest: MutableState<*>,
    searchLoading: MutableState<Boolean>,
) = loadNearby(current, token, jobPostMode, requestToken, searchResults, nearbyLoadFailed, onLocationRequest as MutableState<String?>, searchLoading)

/** Searches [keyword] among the places around the chosen point; an answer for older text is dropped. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal suspend fun searchAddressKeyword(
    keyword: String,
    queryText: MutableState<String>,
    scope: CoroutineScope,
    locationState: MutableState<LatLng?>,
    requestToken: MutableIntState,
    searchLoading: MutableState<Boolean>,
    nearbyLoadFailed: MutableState<String?>,
    selectedPlace: MutableState<JobAddressPlace?>,
    searchHintTitle: String,
    searchHintSubtitle: String,
    searchHintLocationDenied: Boolean,
    searchResults: MutableState<List<JobAddressPlace>>,
    onLocationRequest: MutableState<*>,
) {
    val center = locationState.value
    if (center == null) {
        // Without a point nothing is fetched, and the token and spinner are left as they were.
        nearbyLoadFailed.value = searchHintTitle
        return
    }
    // The new token also makes any pending nearby list stale, so a late nearby answer cannot
    // replace the search results.
    requestToken.intValue += 1
    val token = requestToken.intValue
    setSearchLoading(searchLoading, true)
    try {
        val found: List<JobAddressPlace> = APIClient.requestOn(
            "GET", "/map/nearby",
            mapOf("lat" to center.lat.toString(), "lng" to center.lng.toString(), "keyword" to keyword),
            null, JobAddressPlacesFirstTypeToken().type,
        )
        // The answer is dropped when a newer request started or the trimmed text changed:
        // searching "mall" and typing "mall a" before the answer discards it. The spinner is still
        // cleared below, since the token did not move.
        if (token != requestToken.intValue || queryText.value.trim() != keyword) return
        searchResults.value = found
        // The old selection belonged to the replaced list, so it is cleared.
        selectedPlace.value = null
        nearbyLoadFailed.value = if (found.isEmpty()) searchHintSubtitle else null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (token != requestToken.intValue) return
        searchResults.value = emptyList()
        // The flag also routes the failure text to onLocationRequest, besides the message line.
        if (searchHintLocationDenied) (onLocationRequest as MutableState<String?>).value = "地点搜索失败，请稍后重试"
        nearbyLoadFailed.value = "地点搜索失败，请稍后重试"
    } finally {
        // Only the newest request may clear the spinner.
        if (token == requestToken.intValue) setSearchLoading(searchLoading, false)
    }
}

/** The search button and the keyboard's search key: an empty query is answered with a hint. */
fun searchKeyword(
    scope: CoroutineScope,
    queryText: MutableState<String>,
    searchLoading: MutableState<Boolean>,
    requestToken: MutableIntState,
    searchResults: MutableState<List<JobAddressPlace>>,
    selectedPlace: MutableState<JobAddressPlace?>,
    nearbyLoadFailed: MutableState<String?>,
    searchHintTitle: String,
    searchHintSubtitle: String,
    searchHintLocationDenied: Boolean,
    locationState: MutableState<LatLng?>,
    onLocationRequest: MutableState<*>,
) {
    // The text is trimmed, so a query of only spaces gets the enter-a-keyword hint and sends no
    // request.
    val keyword = queryText.value.trim()
    if (keyword.isEmpty()) {
        nearbyLoadFailed.value = "请输入要搜索的地点"
        return
    }
    // The search compares its result with the trimmed text at the time of the answer, not at
    // launch.
    scope.launch {
        searchAddressKeyword(
            keyword, queryText, scope, locationState, requestToken, searchLoading, nearbyLoadFailed, selectedPlace,
            searchHintTitle, searchHintSubtitle, searchHintLocationDenied, searchResults, onLocationRequest,
        )
    }
}

/** A tap on the map: names the tapped point. */
internal class `JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$3$1$1$1$1`(
    private val requestId: Int,
    private val point: LatLng,
    private val requestSeq: MutableIntState,
    private val editing: Boolean,
    private val activeRequest: MutableIntState,
    private val selectedLatLng: MutableState<*>,
    private val loading: MutableState<*>,
    private val addressText: MutableState<*>,
    private val addressDetail: MutableState<*>,
    private val cityName: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The stored requestId, not the scope, decides whether the answer is kept.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        resolvePoint(requestId, point, requestSeq, editing, activeRequest, selectedLatLng, loading, addressText, addressDetail, cityName)
}

/** Retry: names the chosen point again. */
internal class `JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$4$1$1$1$1`(
    private val point: LatLng,
    private val requestId: Int,
    private val editing: Boolean,
    private val requestSeq: MutableIntState,
    private val activeRequest: MutableIntState,
    private val selectedLatLng: MutableState<*>,
    private val loading: MutableState<*>,
    private val addressText: MutableState<*>,
    private val addressDetail: MutableState<*>,
    private val cityName: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The constructor takes point before requestId, the reverse of the map-tap class, so arguments
     * must be passed in this order.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        resolvePoint(requestId, point, requestSeq, editing, activeRequest, selectedLatLng, loading, addressText, addressDetail, cityName)
}

/** A tap on the chosen address: names the chosen point again. */
internal class `JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$5$1$1$1$1`(
    private val point: LatLng,
    private val requestId: Int,
    private val editing: Boolean,
    private val requestSeq: MutableIntState,
    private val activeRequest: MutableIntState,
    private val selectedLatLng: MutableState<*>,
    private val loading: MutableState<*>,
    private val addressText: MutableState<*>,
    private val addressDetail: MutableState<*>,
    private val cityName: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        resolvePoint(requestId, point, requestSeq, editing, activeRequest, selectedLatLng, loading, addressText, addressDetail, cityName)
}

/**
 * Opening the picker: finds the form's address in its city and district (GET /geo/geocode) and
 * names that point; an address being edited keeps its text. A place the server can't find leaves
 * the map empty with a hint.
 */
@Suppress("UNCHECKED_CAST")
internal class `JobAddressPickerScreenKt$JobAddressPickerScreen$8$1$3$2$1$1`(
    private val requestId: Int,
    private val addressQuery: String,
    private val cityQuery: String,
    private val districtQuery: String,
    private val editing: Boolean,
    @Suppress("UNUSED_PARAMETER") regionCode: String,
    private val requestSeq: MutableIntState,
    private val loading: MutableState<*>,
    private val addressText: MutableState<*>,
    private val resolvingRegion: MutableState<*>,
    private val locateHint: MutableState<*>,
    private val locateFailed: MutableState<*>,
    private val searchResults: MutableState<*>,
    private val activeRequest: MutableIntState,
    private val selectedLatLng: MutableState<*>,
    private val addressDetail: MutableState<*>,
    private val cityName: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The address query joins city, district and address with no separator: "Hangzhou",
            // "Xihu" and "Wensan Rd 1" give "HangzhouXihuWensan Rd 1". The city is also sent on
            // its own.
            val found: JobAddressGeocode = APIClient.requestOn(
                "GET", "/geo/geocode", mapOf("address" to cityQuery + districtQuery + addressQuery, "city" to cityQuery),
                null, JobAddressGeocodeTypeToken().type,
            )
            // Any newer operation id drops this answer, and loading then stays with that
            // operation.
            if (requestId != requestSeq.intValue) return
            val point = LatLng(found.latitude, found.longitude)
            (resolvingRegion as MutableState<Boolean>).value = false
            (locateFailed as MutableState<Boolean>).value = false
            (locateHint as MutableState<String?>).value = null
            (selectedLatLng as MutableState<LatLng?>).value = point
            // The point is set before either branch. Editing keeps the form's address text and
            // uses the server's formatted address, or the query, as the detail. A new address is
            // named by resolvePoint, which also releases loading.
            if (editing) {
                (addressDetail as MutableState<String>).value = found.formattedAddress ?: addressQuery
                finishOperation(requestId, activeRequest, loading)
            } else {
                resolvePoint(requestId, point, requestSeq, editing, activeRequest, selectedLatLng, loading, addressText, addressDetail, cityName)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure the point is left as it was, and the hint names the district, or the city
            // when the district is blank.
            if (requestId != requestSeq.intValue) return
            (resolvingRegion as MutableState<Boolean>).value = false
            (locateFailed as MutableState<Boolean>).value = true
            (locateHint as MutableState<String?>).value = "未找到${districtQuery.ifBlank { cityQuery }}的位置，请搜索或在地图上选点"
            (searchResults as MutableState<List<JobAddressPlace>>).value = emptyList()
            finishOperation(requestId, activeRequest, loading)
        }
    }
}

/**
 * A location permission that was refused: the locate hint says so and the next tap on locate opens
 * the system settings. The names are PermissionsResultHandler's (see [startLocate]):
 * locationPermissionPendingState is the region flag, hasRequestedLocationPermissionState the hint,
 * keepSuggestionsState the locate failure, suggestionRequestVersionState the id that owns loading
 * and suggestionContextState loading.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal class JobAddressPermissionBlock(
    private val requestCountSnapshot: Int,
    private val requestCount: MutableIntState,
    private val locationPermissionPendingState: MutableState<*>,
    private val hasRequestedLocationPermissionState: MutableState<*>,
    private val keepSuggestionsState: MutableState<*>,
    addressSeedState: MutableState<*>,
    allowNearbySearch: Boolean,
    private val suggestionRequestVersionState: MutableIntState,
    suggestionQueryState: MutableState<*>,
    private val suggestionContextState: MutableState<*>,
    suggestionRefreshPendingState: MutableState<*>,
    addressSuggestionState: MutableState<*>,
    suggestionLoadingState: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A stale permission answer changes nothing.
        if (requestCountSnapshot != requestCount.intValue) return
        (locationPermissionPendingState as MutableState<Boolean>).value = false
        (keepSuggestionsState as MutableState<Boolean>).value = true
        (hasRequestedLocationPermissionState as MutableState<String?>).value = "未获得定位权限，可搜索或在地图上选点；再次点击定位可前往系统设置"
        // Loading is released here because no lookup follows a refused permission.
        finishOperation(requestCountSnapshot, suggestionRequestVersionState, suggestionContextState)
    }
}
