/*
 * Loads categories via CategoryRepository.getOrFetch, flattens them into the given state's map,
 * logs failures and rethrows cancellation.
 */
package com.valdano.app.ui.screens.home

import androidx.compose.runtime.MutableState
import com.valdano.app.data.repo.CategoryRepository
import com.valdano.app.util.AppLogger
import java.util.concurrent.CancellationException

internal suspend fun loadCategoryMap(categoryMap: MutableState<Map<String, Any?>>) {
    try {
        val cats = CategoryRepository.getOrFetch()
        // A null result returns before flatten, so the state keeps its previous map.
        categoryMap.value = flatten(cats ?: return)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.e("HomeScreen categories load failed", throwable = e)
    }
}
