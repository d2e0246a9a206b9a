/*
 * Robolectric tests for the location helpers and other app services, some run against the local
 * server at AppEnv.siteOrigin: address-picker operation order, place search, nearby-push links,
 * the update check, the admin page's file-chooser bookkeeping, browse-region detection and the
 * tenant brand. `search` turns the callback-based place search into a blocking call, `stub` calls
 * the server's /__stub endpoints to set or clear fixtures, and `placeDevice` feeds a GPS fix
 * through the shadow LocationManager. Tests that change the server's fixtures or shared stores
 * undo that in finally blocks, so later tests start from the defaults.
 */
package com.valdano.app.data.location

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.webkit.ValueCallback
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.graphics.Color
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.BrandManager
import com.valdano.app.data.api.TokenManager
import com.valdano.app.loginBySms
import com.valdano.app.data.deeplink.NearbyPushFilter
import com.valdano.app.data.store.BrowseRegionStore
import com.valdano.app.data.store.PrivacyPrefs
import com.valdano.app.data.update.UpdateChecker
import com.valdano.app.ui.screens.admin.AdminWebPendingRequests
import com.valdano.app.ui.screens.recruiter.JobAddressPermissionBlock
import com.valdano.app.ui.screens.recruiter.beginOperation
import com.valdano.app.ui.screens.recruiter.resolvePoint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The rules under the location, browse-region, push, update, admin-console and branding jobs (the server parts against the stand-in). */
@RunWith(RobolectricTestRunner::class)
class LocationRulesTest {
    /**
     * The Robolectric application context, used by the place search, the location manager and the
     * permission grants.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The search answers on the main thread, so the main looper runs until it has. */
    private fun search(keyword: String, center: LatLng?): Result<List<PoiItem>> {
        // Robolectric does not run the main looper by itself, so the loop idles it every 20 ms,
        // for at most 10 seconds, until the callback has stored an answer; if none came,
        // `answer!!` throws and the test fails.
        var answer: Result<List<PoiItem>>? = null
        AmapLocationProvider.searchPoi(context, keyword, center) { answer = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (answer == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return answer!!
    }

    /**
     * Writes a JSON body only when one is given and returns the response text; a status of 400 or
     * above makes `inputStream` throw an IOException, which fails the test.
     */
    private fun stub(method: String, path: String, body: String? = null): String {
        val conn = URL(AppEnv.siteOrigin + path).openConnection() as HttpURLConnection
        conn.requestMethod = method
        if (body != null) {
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toByteArray()) }
        }
        return conn.inputStream.bufferedReader().use { it.readText() }
    }

    @Test
    fun theAddressPickerNamesAPointOnlyForTheLatestOperationAndADeniedLocateSaysSo() = runBlocking {
        val seq = androidx.compose.runtime.mutableIntStateOf(0)
        val active = androidx.compose.runtime.mutableIntStateOf(0)
        val loading = androidx.compose.runtime.mutableStateOf(false)
        val error = androidx.compose.runtime.mutableStateOf<String?>("旧错误")
        val point = LatLng(23.1291, 113.2644)
        val picked = androidx.compose.runtime.mutableStateOf<LatLng?>(point)
        val name = androidx.compose.runtime.mutableStateOf("旧地点")
        val detail = androidx.compose.runtime.mutableStateOf("")
        val city = androidx.compose.runtime.mutableStateOf("")
        // Each beginOperation call returns a value that names that operation; the first call is
        // also expected to clear the earlier error.
        val first = beginOperation(seq, active, loading, error)
        assertNull(error.value)
        val second = beginOperation(seq, active, loading, error)
        // the older operation's answer is dropped and leaves the newer one's loading flag
        resolvePoint(first, point, seq, false, active, picked, loading, name, detail, city)
        assertEquals("旧地点", name.value)
        assertTrue(loading.value)
        // the latest one names the point's city and ends loading
        resolvePoint(second, point, seq, false, active, picked, loading, name, detail, city)
        assertEquals("广州市", city.value)
        assertFalse(loading.value)
        // a refused permission: the hint says so, loading ends, and the flag is kept for the settings path
        val failed = androidx.compose.runtime.mutableStateOf(false)
        // The permission block's outputs: a failure flag, a hint text and a resolving flag that
        // starts true.
        val hint = androidx.compose.runtime.mutableStateOf<String?>(null)
        val resolving = androidx.compose.runtime.mutableStateOf(true)
        val third = beginOperation(seq, active, loading, error)
        // The block returned by JobAddressPermissionBlock is invoked with the runBlocking scope as
        // its receiver, and its effects are checked straight afterwards.
        JobAddressPermissionBlock(third, seq, resolving, hint, failed, detail, true, active, picked, loading, name, detail, city).invoke(this)
        assertTrue(failed.value)
        assertFalse(resolving.value)
        assertFalse(loading.value)
        assertTrue(hint.value!!.startsWith("未获得定位权限"))
    }

    @Test
    fun placeSearchFallsBackToTheAddressOnlyWhenNoNearbyNameMatches() {
        // no device position and no centre: a blank keyword answers empty, a keyword needs the city's centre, which the server doesn't know
        assertEquals(emptyList<PoiItem>(), search("  ", null).getOrThrow())
        // Without a centre, a real keyword is expected to fail at the CITY_GEOCODE stage; in the
        // next check, a nanoTime suffix makes the keyword unique so that nothing can match it.
        val failure = search("仓库", null).exceptionOrNull() as PoiSearchException
        assertEquals(PoiSearchStage.CITY_GEOCODE, failure.stage)
        // a keyword that names nothing near the centre nor anywhere: success, with no places
        assertEquals(emptyList<PoiItem>(), search("无此地${System.nanoTime()}", LatLng(23.1291, 113.2644)).getOrThrow())
    }

    @Test
    fun nearbyPushLinksCarryTheirFilterAndSummary() {
        // A link with no regionId, or with regionId 0, is expected to yield no filter.
        assertNull(NearbyPushFilter.fromUri(Uri.parse("valdano-hs://nearby-jobs?radius=3")))
        assertNull(NearbyPushFilter.fromUri(Uri.parse("valdano-hs://nearby-jobs?regionId=0")))
        // Traced: radius "x" falls back to 10, matchExpected=1 reads as true, and freshHours 3 is
        // kept.
        val filter = NearbyPushFilter.fromUri(Uri.parse("valdano-hs://nearby-jobs?regionId=4401&radius=x&matchExpected=1&freshHours=3"))!!
        assertEquals(NearbyPushFilter(4401, 10, true, 3), filter)
        assertEquals("天河附近 · 3 小时新增岗位 · 10km", filter.buildSummary("天河", emptyList()))
        // A blank region name falls back to a fixed label, and the given categories are joined
        // into the summary.
        assertEquals("期望地区附近 · 仓管、分拣 · 5km", NearbyPushFilter(1, 5, false, null).buildSummary(" ", listOf("仓管", "分拣")))
    }

    @Test
    fun onlyANewerServerVersionIsAnUpdate() = runBlocking {
        try {
            // A null result means the version check found nothing newer.
            assertNull(UpdateChecker.check()) // the server's own version is this build's
            // Posts a version with a higher versionCode and forceUpdate, which check() is expected
            // to report together with its version and download URL.
            stub("POST", "/__stub/app-versions", """{"version":"3.3.0","versionCode":2026120101,"forceUpdate":true,"downloadUrl":"https://example.invalid/a.apk"}""")
            val info = UpdateChecker.check()!!
            assertTrue(info.hasUpdate && info.forceUpdate)
            assertEquals("3.3.0", info.latestVersion)
            assertEquals("https://example.invalid/a.apk", info.downloadUrl)
        } finally {
            // The version fixture is deleted even when an assertion fails, so later tests see the
            // server's own version again.
            stub("DELETE", "/__stub/app-versions")
        }
    }

    @Test
    fun theAdminPageGetsEachFileRequestAnsweredOnce() {
        // Each callback delivery is recorded, with null standing for "no files".
        val answers = mutableListOf<List<Uri>?>()
        val requests = AdminWebPendingRequests()
        requests.setFileCallback(ValueCallback { answers.add(it?.toList()) })
        // a second chooser answers the first with no files before it waits
        requests.setFileCallback(ValueCallback { answers.add(it?.toList()) })
        val photo = Uri.parse("content://com.valdano.app.fileprovider/cache/a.jpg")
        requests.setCameraUri(photo)
        // The repeated capture and the later deliverFiles(null) are expected to add nothing,
        // because the assertion below finds only two answers.
        requests.completeCameraCapture(true)
        requests.completeCameraCapture(true)
        requests.deliverFiles(null)
        assertEquals(listOf(null, listOf(photo)), answers)
        // a cancelled capture answers no files
        requests.setFileCallback(ValueCallback { answers.add(it?.toList()) })
        requests.setCameraUri(photo)
        // A cancelled capture is expected to answer the waiting chooser with null.
        requests.completeCameraCapture(false)
        assertEquals(listOf(null, listOf(photo), null), answers)
    }

    private fun placeDevice(lat: Double, lng: Double) {
        // Enables the GPS provider on the shadow manager and simulates a fix stamped with the
        // current time.
        val manager = context.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    @Test
    fun theBrowseCityIsLocatedByTheServerUnlessChosenByHand() = runBlocking {
        try {
            // The same detect call is checked against each condition in turn (agreements,
            // permission, a position inside a site city), and only after all of them does it
            // succeed.
            placeDevice(22.5431, 114.0579) // Shenzhen
            assertFalse(BrowseRegionStore.detectIfPermitted(context)) // before the agreements
            PrivacyPrefs.setAgreed()
            assertFalse(BrowseRegionStore.detectIfPermitted(context)) // no location permission
            shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            placeDevice(45.0, 80.0) // far from every site city: not in the site
            assertFalse(BrowseRegionStore.detectIfPermitted(context))
            placeDevice(22.5431, 114.0579)
            assertTrue(BrowseRegionStore.detectIfPermitted(context))
            // Reads both the region ids and the region names from the store's current state.
            assertEquals(listOf(4403) to listOf("深圳市"), BrowseRegionStore.state.value.let { it.regionIds to it.regionNames })
            // a city chosen by hand stays, unless locating is asked for
            BrowseRegionStore.selectManual(listOf(4401), listOf("广州市"), emptyMap())
            // After a manual choice, detection without a request is expected to return false and
            // leave the chosen city in place.
            assertFalse(BrowseRegionStore.detectIfPermitted(context))
            assertEquals(listOf("广州市"), BrowseRegionStore.state.value.regionNames)
            // Passing requestIfNeeded = true is expected to replace the manual choice with the
            // located city.
            assertTrue(BrowseRegionStore.detectIfPermitted(context, requestIfNeeded = true))
            assertEquals(listOf("深圳市"), BrowseRegionStore.state.value.regionNames)
        } finally {
            // The region store and the privacy preferences outlive the test, so both are reset
            // here.
            BrowseRegionStore.clearRegion()
            PrivacyPrefs.getPrefs().edit().clear().commit()
        }
    }

    @Test
    fun theBrandFollowsTheSignedInUsersTenant() {
        // Polls every 20 ms for at most 10 seconds, then asserts, because the brand is expected to
        // change off the test thread.
        fun waitFor(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertTrue(done())
        }
        BrandManager.start()
        loginBySms("seeker") // a new user of the default city, tenant 1
        waitFor { BrandManager.brand.value?.brandName() == "本地招聘" }
        // Clearing the token is expected to drop the brand back to null.
        TokenManager.clear()
        waitFor { BrandManager.brand.value == null }
        // A "#RRGGBB" string is expected to parse to an opaque color; four hex digits with no '#'
        // are expected to give null.
        assertEquals(Color(0xFF1E88E5), BrandManager.parseColor("#1E88E5"))
        assertNull(BrandManager.parseColor("1E88"))
    }
}
