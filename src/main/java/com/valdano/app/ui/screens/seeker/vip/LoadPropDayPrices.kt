/*
 * Fetches the competitiveness prop packages and publishes only the day-mode ones as quantity and
 * price pairs into the given state. Any request failure or null body becomes an empty list, so the
 * state is overwritten on every call.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.SeekerPropPackage

internal suspend fun loadPropDayPrices(propDayPrices: MutableState<List<SeekerVipText.PropDayPrice>>) {
  runCatching<List<SeekerPropPackage>?> {
    APIClient.requestOn("GET", "/seeker-vip/props/packages",
      query = mapOf("propKey" to "competitiveness"),
      type = object : TypeToken<List<SeekerPropPackage>>() {}.type)
  }.getOrNull().orEmpty().let { packages ->
    propDayPrices.value = packages.filter { it.mode == "day" }.map { SeekerVipText.PropDayPrice(it.quantity, it.price) }
  }
}
