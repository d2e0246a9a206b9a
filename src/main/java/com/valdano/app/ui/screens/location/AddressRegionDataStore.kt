/*
 * Decodes the province list from a raw JSON resource on first use and caches it, so later calls
 * return that same list.
 */
package com.valdano.app.ui.screens.location

import android.content.Context
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import com.valdano.app.R

internal object AddressRegionDataStore {
    /**
     * Volatile lets the unlocked check at the top see a list that was stored under the lock.
     */
    @Volatile
    private var cached: List<AddressProvince>? = null

    // Parses the bundled region resource once and keeps the result for later calls.
    fun loadProvinces(context: Context): List<AddressProvince> {
        cached?.let { return it }
        synchronized(this) {
            // This second check stops a thread that waited on the lock from parsing the resource
            // again.
            cached?.let { return it }
            return context.resources.openRawResource(R.raw.address_regions).bufferedReader().use { reader ->
                @Suppress("UNCHECKED_CAST")
                Json(builderAction = LocationSwitchLambda(0) as JsonBuilder.() -> Unit)
                    .decodeFromString(AddressRegionDocument.serializer(), reader.readText())
                    .provinces
            }.also { cached = it }
        }
    }
}
