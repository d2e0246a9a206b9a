/*
 * Sends the chosen badge visibility with a PUT, stores the returned badge overview, and reports
 * the outcome through the toast state before clearing the saving flag.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.runtime.MutableState
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.SeekerBadgeOverview
import java.util.concurrent.CancellationException

internal suspend fun saveSeekerBadge(
  visible: Boolean,
  badge: MutableState<SeekerBadgeOverview?>,
  toast: MutableState<String?>,
  badgeSaving: MutableState<Boolean>,
) {
  try {
    val result: SeekerBadgeOverview? = APIClient.requestOn("PUT", "/seeker-vip/badge",
      body = mapOf("visible" to visible),
      type = object : TypeToken<SeekerBadgeOverview>() {}.type)
    // A null response keeps the badge already held rather than blanking it.
    badge.value = result ?: badge.value
    toast.value = if (visible) "已展示" else "已隐藏"
  } catch (e: CancellationException) {
    // Rethrow cancellation so the coroutine still stops; the generic catch below would otherwise
    // swallow it.
    throw e
  } catch (e: Exception) {
    toast.value = e.message ?: "保存失败，请重试"
  }
  badgeSaving.value = false
}
