/*
 * Routes several job-detail callbacks through one untyped function. Each constructor fixes the
 * kind and what owner, state and extra hold, and invoke casts both these fields and its parameter
 * back by kind, so a parameter of the wrong type throws a cast exception.
 */
package com.valdano.app.ui.screens.jobs

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.util.copyToClipboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import maps.MapNavigationRequest
import maps.MapNavigator

// kind 0: poster permission result, 1: share, 2: open address in map, other: region option list.
class JobDetailCallbacks private constructor(
    val kind: Int,
    val owner: Any?,
    val state: Any?,
    val extra: Any?
) : (Any?) -> Unit {
    /**
     * Kind 1: the parameter must be a Job, and the callback is handed on to prepareJobShare.
     */
    constructor(scope: CoroutineScope, state: JobDetailUiState, callback: (Bitmap?) -> Unit) :
        this(1, scope, state, callback)

    /**
     * Kind 2: the parameter must be the address string, and the session supplies the map location.
     */
    constructor(sessionState: JobDetailSessionState, context: Context, state: JobDetailUiState) :
        this(2, sessionState, state, context)

    /**
     * Used for kind 0 (state the UI state, owner the scope, extra the context) and for the region
     * list; its arguments are reordered into the primary constructor.
     */
    constructor(state: Any?, owner: Any?, extra: Any?, kind: Int) :
        this(kind, owner, state, extra)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val granted = param as Boolean
                val uiState = state as JobDetailUiState
                if (granted) {
                    // With no poster bitmap there is nothing to save, so a grant does nothing;
                    // posterSaving is set before the coroutine starts.
                    val bitmap = uiState.posterBitmap ?: return
                    uiState.posterSaving = true
                    val context = extra as Context
                    (owner as CoroutineScope).launch { savePosterToGallery(context, bitmap, uiState) }
                } else {
                    uiState.showPosterPermissionSettings = true
                }
            }
            1 -> {
                val job = param as Job
                val uiState = state as JobDetailUiState
                val onShare = extra as (Bitmap?) -> Unit
                (owner as CoroutineScope).launch { prepareJobShare(job, uiState, onShare) }
            }
            2 -> {
                val address = param as String
                val session = owner as JobDetailSessionState
                val latitude = session.mapLocation?.latitude
                val longitude = session.mapLocation?.longitude
                val context = extra as Context
                // With both coordinates, the address only serves as a label, a blank one falling
                // back to a default, and any exception while publishing the request shows a toast.
                // Without coordinates, the address is copied to the clipboard instead.
                if (latitude != null && longitude != null) {
                    val result = runCatching {
                        val label = if (address.isBlank()) "工作地址" else address
                        val trimmed = label.trim()
                        val name = if (trimmed.isBlank()) "位置" else trimmed
                        MapNavigator.pendingRequest.value = MapNavigationRequest(latitude, longitude, name)
                    }
                    if (result.exceptionOrNull() != null) {
                        (state as JobDetailUiState).toast = "打开地图失败"
                    }
                } else {
                    copyToClipboard(context, address, "暂时无法定位该地址，已复制，可粘贴到地图 APP 搜索")
                }
            }
            else -> {
                // Each option becomes a row keyed by its key through RegionItemKeyProvider kind 0.
                val scope = param as LazyListScope
                val options = (state as MutableState<List<NearbyRegionOption>>).value
                val selection = owner as MutableState<*>
                val selectionNames = extra as MutableState<*>
                scope.itemsIndexed(options, key = RegionItemKeyProvider(0)) { _, option ->
                    NearbyRegionOptionItem(option, selection, selectionNames)
                }
            }
        }
    }
}
