/*
 * Opens a location in a map app, and on any failure writes an error text into the contact request
 * input instead of throwing.
 */
package com.valdano.app.ui.screens.messages

import android.content.Context
import androidx.compose.foundation.layout.BoxScope
import maps.MapLaunchInfo
import maps.MapLauncher

internal class OpenLocationCallback(
    private val boxScope: BoxScope,
    private val context: Context,
    private val ui: ChatDetailUiState
) : (Double, Double, String) -> Unit {
    override fun invoke(lat: Double, lng: Double, address: String) {
        runCatching {
            // Blank or whitespace-only addresses fall back to a fixed label.
            val safeAddress = address.ifBlank { "位置" }.trim().ifBlank { "位置" }
            MapLauncher.openForInfo(context, MapLaunchInfo(lat, lng, safeAddress))
        }.onFailure {
            ui.contactRequestInput = "打开地图失败"
        }
    }
}
