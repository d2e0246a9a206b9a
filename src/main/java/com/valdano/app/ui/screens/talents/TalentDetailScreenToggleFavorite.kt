package com.valdano.app.ui.screens.talents

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.ui.screens.mine.MineRefreshSignal

/**
 * Expects the caller to have already flipped isFavorited and set favoriteLoading; the toast reads
 * that flipped value.
 */
private suspend fun toggleFavorite(
  resumeId: Int,
  wasFavorited: Boolean,
  isFavorited: MutableState<Boolean>,
  toast: MutableState<String?>,
  favoriteLoading: MutableState<Boolean>
) {
  try {
    APIClient.post<Map<String, Any?>>(
      "/favorites/toggle",
      mapOf("targetId" to resumeId, "targetType" to "resume")
    )
    MineRefreshSignal.markForceReload()
    val isNowFavorited = isFavorited.value
    toast.value = if (isNowFavorited) "已收藏" else "已取消收藏"
  } catch (e: Exception) {
    // Rolls back the local flip so the icon matches the server.
    isFavorited.value = wasFavorited
    toast.value = e.message ?: "操作失败"
  } finally {
    favoriteLoading.value = false
  }
}
