/*
 * Finds positions and places for a caller through callbacks, running the work in coroutines on a
 * main-thread scope. `start` gets the device's city location from `LocationProvider` and adds a
 * street address by reverse geocoding. `searchPoi` picks a centre point by trying, in order, the
 * given point, the current location, and a server geocode of a fixed city. It then asks the server
 * for nearby places and, if no place name holds the keyword, may geocode city plus keyword and
 * search again there. Each outcome is sent back as a result value, never as a thrown exception.
 */
package com.valdano.app.data.location

import android.content.Context
import android.location.Geocoder
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

object AmapLocationProvider {
    /**
     * The SupervisorJob keeps one failed launch from cancelling the other searches. Main.immediate
     * makes every `onResult` call run on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * 获取当前定位，并将经纬度转换为地址(逆地理编码)
     */
    fun start(context: Context, onResult: (LocationLookupResult) -> Unit) {
        // The coroutine keeps only the application context, not the caller's context, so it holds
        // nothing tied to a screen.
        val appContext = context.applicationContext
        scope.launch {
            val result = LocationProvider.getCityLocation(appContext)
            // Any result other than Success, including a Success with a null value, is handed back
            // whole as a LocationFailure.
            val loc = (result as? LocationResult.Success)?.value
            if (loc == null) {
                onResult(LocationLookupResult.LocationFailure(result))
                return@launch
            }
            // The blocking Geocoder lookup runs on IO. runCatching turns any error into a null
            // address, so a failed lookup still reports the location.
            val address = withContext(Dispatchers.IO) {
                runCatching {
                    Geocoder(appContext, Locale.CHINA)
                        .getFromLocation(loc.lat, loc.lng, 1)
                        ?.firstOrNull()
                        ?.getAddressLine(0)
                }
            }.getOrNull()
            // The third argument is true only when the address has visible text.
            onResult(
                LocationLookupResult.Success(
                    loc,
                    address,
                    !address.isNullOrBlank()
                )
            )
        }
    }

    /**
     * NaN and infinite values fail before the range check. Example: lat 91.0 fails, lat 90.0
     * passes.
     */
    private fun isValidCoordinate(lat: Double, lng: Double): Boolean {
        if (!lat.isFinite() || !lng.isFinite()) return false
        return lat in -90.0..90.0 && lng in -180.0..180.0
    }

    /**
     * 搜索名称填写POI定位
     * @param preferredCenter 优先以该坐标为中心；为空或无效时再 [LocationProvider]，最后城市名地理编码
     * @param retryFromKeywordGeocodeWhenNameMiss nearby 下无名称词匹配时，是否用「城市+关键字」再 geocode
     */
    fun searchPoi(
        context: Context,
        keyword: String,
        preferredCenter: LatLng? = null,
        onFallbackCenter: (LatLng) -> Unit = {},
        retryFromKeywordGeocodeWhenNameMiss: Boolean = true,
        onResult: (Result<List<PoiItem>>) -> Unit
    ) {
        // A blank or all-space keyword returns an empty list at once, with no network call.
        val trimmed = keyword.trim()
        if (trimmed.isEmpty()) {
            onResult(Result.success(emptyList()))
            return
        }

        val appContext = context.applicationContext
        val city = "衡水"
        scope.launch {
            // A preferred centre that is out of range is dropped, so the search falls through to
            // the current location.
            var center: LatLng? = preferredCenter?.takeIf {
                isValidCoordinate(it.lat, it.lng)
            }
            if (center == null) {
                center = LocationProvider.getCurrent(appContext)
            }
            // Any failure here, including a city point out of range, ends the search with stage
            // CITY_GEOCODE.
            if (center == null) {
                try {
                    val rawGeo = APIClient.request<GeocodePoint>(
                        method = "GET",
                        path = "/geo/geocode",
                        query = mapOf("address" to city, "city" to city),
                        type = object : TypeToken<GeocodePoint>() {}.type
                    )
                    val g = rawGeo as GeocodePoint
                    if (!isValidCoordinate(g.latitude, g.longitude)) {
                        throw IllegalStateException("城市坐标无效")
                    }
                    center = LatLng(g.latitude, g.longitude)
                } catch (e: Exception) {
                    onResult(Result.failure(PoiSearchException(PoiSearchStage.CITY_GEOCODE, e)))
                    return@launch
                }
            }
            // Here center is never null, because the branch above either set it or returned.
            val coords = center!!
            try {
                val nearbyRaw = APIClient.request<List<NearbyPoi>>(
                    method = "GET",
                    path = "/map/nearby",
                    query = mapOf(
                        "lat" to coords.lat.toString(),
                        "lng" to coords.lng.toString(),
                        "keyword" to trimmed
                    ),
                    type = object : TypeToken<List<NearbyPoi>>() {}.type
                )
                var nearby = nearbyRaw as List<NearbyPoi>
                var fallback: PoiItem? = null
                // True when retry is on and no name holds the keyword. An empty list also counts.
                // Example: names ["Station","City Park"] with keyword "park" match, so there is no
                // retry.
                val needsKeywordGeocode = nearby
                    .map { it.name }
                    .containsKeyword(trimmed, retryFromKeywordGeocodeWhenNameMiss)
                if (needsKeywordGeocode) {
                    // 以「城市+关键字」重新地理编码，失败时沿用首次 nearby 结果
                    val full = city + trimmed
                    // If this geocode fails, g is null and the first nearby list stays in use.
                    val g = runCatching {
                        val rawGeo = APIClient.request<GeocodePoint>(
                            method = "GET", path = "/geo/geocode",
                            query = mapOf("address" to full, "city" to city),
                            type = object : TypeToken<GeocodePoint>() {}.type
                        )
                        val point = rawGeo as GeocodePoint
                        if (!isValidCoordinate(point.latitude, point.longitude)) {
                            throw IllegalStateException("搜索地点坐标无效")
                        }
                        point
                    }.getOrNull()
                    if (g != null) {
                        // The new centre is reported before the second search. If that search then
                        // throws, the error is reported as NEARBY_POI.
                        onFallbackCenter(LatLng(g.latitude, g.longitude))
                        val near2Raw = APIClient.request<List<NearbyPoi>>(
                            method = "GET", path = "/map/nearby",
                            query = mapOf("lat" to g.latitude.toString(),
                                          "lng" to g.longitude.toString(),
                                          "keyword" to trimmed),
                            type = object : TypeToken<List<NearbyPoi>>() {}.type
                        )
                        nearby = near2Raw as List<NearbyPoi>
                        // If the second search finds nothing, one item is made from the geocoded
                        // point. It uses the keyword as its name and city plus keyword as its
                        // address.
                        if (nearby.isEmpty()) {
                            fallback = PoiItem(trimmed, full, g.latitude, g.longitude)
                        }
                    }
                }
                // Places with bad coordinates are dropped. If every returned place is bad, the
                // search fails rather than returning an empty list.
                val valid = nearby.filter { isValidCoordinate(it.lat, it.lng) }
                if (nearby.isNotEmpty() && valid.isEmpty()) {
                    throw IllegalStateException("POI 坐标无效")
                }
                // The fallback item exists only when the nearby list is empty, so it never mixes
                // with real results.
                val list = if (fallback != null) {
                    listOf(fallback)
                } else {
                    valid.map { PoiItem(it.name, it.address, it.lat, it.lng) }
                }
                onResult(Result.success(list))
            } catch (e: Exception) {
                // Failures in either nearby request, or bad coordinates, are reported with stage
                // NEARBY_POI.
                onResult(Result.failure(PoiSearchException(PoiSearchStage.NEARBY_POI, e)))
            }
        }
    }
}

/**
 * These short aliases let the coordinate check and mapping use the same field names as LatLng.
 */
private val NearbyPoi.lat: Double get() = latitude
private val NearbyPoi.lng: Double get() = longitude

/** True when a retry is allowed and none of the place names holds the keyword (the search then geocodes city + keyword). */
private fun List<String>.containsKeyword(keyword: String, retry: Boolean): Boolean =
    retry && none { it.contains(keyword, ignoreCase = true) }
