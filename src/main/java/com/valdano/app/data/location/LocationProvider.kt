/*
 * Reads the device position from the last fixes the platform LocationManager has cached, without
 * requesting a new fix. Both lookups first check permission. getCurrent searches the enabled
 * providers on the IO dispatcher and keeps the newest fix. getCityLocation turns that search into
 * a LocationResult and separates three failures: no permission, no enabled provider, and no cached
 * fix.
 */
package com.valdano.app.data.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 设备定位：取系统最近一次的定位结果，转成 [LatLng]；无权限、定位关闭或暂无坐标时分别说明。
 */
object LocationProvider {

    /**
     * Either fine or coarse permission is enough, so a grant of coarse permission alone passes.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** The freshest position any provider of the device knows, or null without permission or position. */
    @SuppressLint("MissingPermission")
    suspend fun getCurrent(context: Context): LatLng? = withContext(Dispatchers.IO) {
        if (!hasLocationPermission(context)) return@withContext null
        // A missing location service gives null instead of throwing.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return@withContext null
        // Only enabled providers are searched. A provider that throws or has no cached fix is
        // skipped, and the newest fix wins: a gps fix at time 1000 loses to a network fix at time
        // 2000.
        manager.getProviders(true)
            .mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
            ?.let { LatLng(it.latitude, it.longitude) }
    }

    /** The device position for city-level use, or why there is none. */
    suspend fun getCityLocation(context: Context): LocationResult {
        if (!hasLocationPermission(context)) return LocationResult.PermissionDenied
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // Zero enabled providers is reported before the lookup, so NoCoordinates means providers
        // are on but none has a cached fix.
        if (manager == null || manager.getProviders(true).isEmpty()) return LocationResult.LocationDisabled
        return getCurrent(context)?.let { LocationResult.Success(it) } ?: LocationResult.NoCoordinates
    }
}
