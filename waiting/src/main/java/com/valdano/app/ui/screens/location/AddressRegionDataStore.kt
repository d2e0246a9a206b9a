package com.valdano.app.ui.screens.location

import android.content.Context
import B1.a_2
import com.valdano.app.R

internal object AddressRegionDataStore {
    @Volatile
    private var cached: List<AddressProvince>? = null

    // Parses the bundled region resource once and keeps the result for later calls.
    fun loadProvinces(context: Context): List<AddressProvince> {
        cached?.let { return it }
        synchronized(this) {
            // Rechecked under the lock so concurrent first callers parse the resource once; a
            // failed parse leaves the cache null, so the next call retries.
            cached?.let { return it }
            return context.resources.openRawResource(R.raw.address_regions).bufferedReader().use { reader ->
                a_2.b(LocationSwitchLambda(0))
                    .a(reader.readText(), AddressRegionDocument.serializer())
                    .provinces
            }.also { cached = it }
        }
    }
}
