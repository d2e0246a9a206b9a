/*
 * Runs one of the no-argument UI actions chosen by `kind` (0 to 14 plus a catch-all), casting
 * `first` and `second` to the types that branch expects; mismatched arguments throw
 * ClassCastException. Most branches clear a dialog flag or a shared state, then forward a value to
 * a callback. Kind 2 opens the system app-details settings for this package, and kind 4 may switch
 * the browse region. Kind 13 alone returns a value, a list of visible job indices; every other
 * kind returns Unit.
 */
package com.valdano.app.ui.screens.jobs

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.TenantManager
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.JobAddressLines
import com.valdano.app.data.model.JobCategory
import com.valdano.app.data.model.MiniProgramHomeBanner
import com.valdano.app.data.model.MiniProgramHomeEntry
import com.valdano.app.data.store.BrowseRegionMode
import com.valdano.app.data.store.BrowseRegionStore

class JobScreenSwitchAction(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any {

    override operator fun invoke(): Any {
        when (kind) {
            0 -> {
                (first as JobDetailUiState).showStorageNotice = false
                (second as androidx.activity.result.ActivityResultLauncher<String>).launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            1 -> {
                val s = first as JobDetailUiState
                val prompt = second as PendingPublicResumePrompt
                s.publicResumePrompt = null
                // A prompt with no follow-up result only closes; otherwise its result is stored in
                // similarResult.
                prompt.then?.let { s.similarResult = it }
            }

            2 -> {
                (first as JobDetailUiState).showPosterPermissionSettings = false
                val ctx = second as Context
                val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The package: URI points the settings screen at this app's own entry.
                    data = Uri.parse("package:" + ctx.packageName)
                }
                ctx.startActivity(intent)
            }

            3 -> {
                (first as JobDetailUiState).showInsufficientBalance = false
                (second as () -> Unit).invoke()
            }

            4 -> {
                val currentIndustry = second as MutableState<String?>
                currentIndustry.value = null
                val region = BrowseRegionStore.state.value
                // The industry is cleared in every case. The city suggestion is applied only in
                // SITE mode and only when its tenant is the one currently active, and it then
                // replaces the region with that single city and an empty map.
                if (region.mode == BrowseRegionMode.SITE) {
                    val suggestion = first as GuestIpCitySuggestion
                    if (TenantManager.currentTenantId() == suggestion.tenantId) {
                        BrowseRegionStore.selectManual(
                            listOf(suggestion.cityId),
                            listOf(suggestion.cityName),
                            emptyMap(),
                        )
                    }
                }
            }

            5 -> {
                val company = second as Company
                (first as (Int?) -> Unit).invoke(company.id)
            }

            6 -> {
                val addressLines = second as JobAddressLines
                (first as (String?) -> Unit).invoke(addressLines.full)
            }

            7 -> {
                val reason = second as JobDismissReason
                (first as (String, String?) -> Unit).invoke(reason.code, null)
            }

            8 -> (first as (Any?) -> Unit).invoke(second)

            else -> when (kind) {
                9 -> {
                    val currentIndustry = second as MutableState<String?>
                    // The industry in `second` is cleared only while the state in `first` is null;
                    // a non-null value leaves it untouched.
                    if ((first as MutableState<String?>).value == null) {
                        currentIndustry.value = null
                    }
                }

                10 -> (second as MutableState<String?>).value = first as String

                11 -> (first as (String) -> Unit).invoke(second as String)

                12 -> (first as (Int?) -> Unit).invoke((second as JobCategory).id)

                13 -> {
                    val viewportDisplayed = first as LazyListState
                    val displayedList = second as List<Job>
                    val vp = viewportDisplayed.layoutInfo
                    val start = vp.viewportStartOffset
                    val end = vp.viewportEndOffset
                    val visible = vp.visibleItemsInfo
                    val indices = mutableListOf<Int>()
                    // Collects indices of items that are at least half visible in the viewport
                    for (item in visible) {
                        val jobIndex = when {
                            item.index !in displayedList.indices -> null
                            // Rows whose index falls outside the job list are skipped, and so are
                            // zero-size rows; the size check also keeps the ratio below from
                            // dividing by zero.
                            item.size <= 0 -> null
                            else -> {
                                val visStart = maxOf(item.offset, start)
                                val visEnd = minOf(item.offset + item.size, end)
                                val visible = (visEnd - visStart).coerceAtLeast(0)
                                // Example: with a viewport of 0..800, an item at offset -40 with
                                // size 100 shows 0..60, a ratio of 0.6, so it counts. At offset
                                // -60 it shows 40, a ratio of 0.4, so it does not.
                                if (visible.toFloat() / item.size.toFloat() >= 0.5f) item.index else null
                            }
                        }
                        if (jobIndex != null) indices += jobIndex
                    }
                    // distinct keeps each index once, in visibleItemsInfo order.
                    return indices.distinct()
                }

                14 -> (first as (MiniProgramHomeBanner) -> Unit).invoke(second as MiniProgramHomeBanner)

                else -> (first as (MiniProgramHomeEntry) -> Unit).invoke(second as MiniProgramHomeEntry)
            }
        }
        // Every kind except 13 reaches this line, because 13 returns its list early.
        return Unit
    }
}
