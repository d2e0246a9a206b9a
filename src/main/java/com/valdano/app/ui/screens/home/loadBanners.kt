/*
 * Fetches the home_top banners, publishes them to the Compose state, then caches them under
 * home_banners for loadCachedHomeData.
 */
package com.valdano.app.ui.screens.home

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Banner
import com.valdano.app.data.store.JsonCache
import com.valdano.app.util.AppLogger
import java.util.concurrent.CancellationException

internal suspend fun loadBanners(banners: MutableState<List<Banner>>) {
    try {
        val result: List<Banner> = APIClient.get<List<Banner>>("/system/banners", mapOf("position" to "home_top"))
        banners.value = result
        JsonCache.write(result, "home_banners")
    } catch (e: CancellationException) {
        // Rethrown so cancelling the caller's coroutine is not logged as a load failure.
        throw e
    } catch (e: Exception) {
        AppLogger.e("HomeScreen banners load failed", throwable = e)
    }
}
