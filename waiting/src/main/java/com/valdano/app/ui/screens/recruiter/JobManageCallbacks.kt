/*
 * Puts two unrelated callbacks behind one function type that takes Any. A private mode, set only
 * by the two secondary constructors, picks which one runs. In mode 0, a granted permission with a
 * bitmap present marks the request and launches the poster save in the held scope; a denial sets
 * retryRequested. In mode 1, the callback fills a lazy list with one address picker row per region
 * option, plus an optional footer. The untyped fields primaryState, holder and contextOrState are
 * cast back to whatever type the chosen constructor took, so the argument must match the mode.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class JobManageCallbacks private constructor(
    private val mode: Int,
    private val primaryState: MutableState<*>,
    private val permissionRequested: MutableState<Boolean>,
    private val selectedIndex: MutableIntState,
    private val showEmptyHint: MutableState<Boolean>,
    private val pickerState: MutableState<String?>,
    private val retryRequested: MutableState<Boolean>,
    private val holder: Any,
    private val contextOrState: Any,
) : (Any) -> Unit {
    /**
     * Mode 1: primaryState holds the region options, holder is an int state and contextOrState is
     * a boolean state, and all of them are forwarded to each picker row.
     */
    constructor(
        primaryState: MutableState<List<RegionOption>>,
        permissionRequested: MutableState<Boolean>,
        selectedIndex: MutableIntState,
        holder: MutableIntState,
        showEmptyHint: MutableState<Boolean>,
        pickerState: MutableState<String?>,
        retryRequested: MutableState<Boolean>,
        contextOrState: MutableState<Boolean>,
    ) : this(
        mode = 1,
        primaryState = primaryState,
        permissionRequested = permissionRequested,
        selectedIndex = selectedIndex,
        showEmptyHint = showEmptyHint,
        pickerState = pickerState,
        retryRequested = retryRequested,
        holder = holder,
        contextOrState = contextOrState,
    )

    /**
     * Mode 0: holder is the scope the save runs in, contextOrState is the Context and primaryState
     * holds the bitmap to save.
     */
    constructor(
        holder: CoroutineScope,
        contextOrState: Context,
        selectedIndex: MutableIntState,
        primaryState: MutableState<Bitmap?>,
        permissionRequested: MutableState<Boolean>,
        showEmptyHint: MutableState<Boolean>,
        pickerState: MutableState<String?>,
        retryRequested: MutableState<Boolean>,
    ) : this(
        mode = 0,
        primaryState = primaryState,
        permissionRequested = permissionRequested,
        selectedIndex = selectedIndex,
        showEmptyHint = showEmptyHint,
        pickerState = pickerState,
        retryRequested = retryRequested,
        holder = holder,
        contextOrState = contextOrState,
    )

    override fun invoke(value: Any) {
        when (mode) {
            // 海报保存权限申请结果
            0 -> {
                // In mode 0 the argument must be a Boolean; any other type throws
                // ClassCastException.
                val granted = value as Boolean
                // If the bitmap is null, a grant does nothing, and permissionRequested stays
                // unchanged.
                if (granted) {
                    (primaryState.value as Bitmap?)?.let { bitmap ->
                        permissionRequested.value = true
                        (holder as CoroutineScope).launch {
                            // The save runs in the held scope, so invoke returns before the save
                            // finishes.
                            companyPosterPermissionLaunch(
                                context = contextOrState as Context,
                                bm = bitmap,
                                showEmptyHint = showEmptyHint,
                                pickerState = pickerState,
                                selectedIndex = selectedIndex,
                                permissionRequested = permissionRequested,
                            )
                        }
                    }
                } else {
                    retryRequested.value = true
                }
            }

            // 地址选择列表内容
            else -> {
                // Every mode other than 0 reaches this branch, so the argument must be a
                // LazyListScope.
                val scope = value as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val items = primaryState.value as List<RegionOption>
                // Each row gets the whole option list and its own index; the item value is
                // ignored. The list is read once per invoke, so rows change only when invoke runs
                // again.
                scope.itemsIndexed(items) { index, _ ->
                    JobAddressPickerItemContent(
                        provinceOptions = items,
                        flowIndex = index,
                        permissionRequested = permissionRequested,
                        selectedIndex = selectedIndex,
                        holder = holder as MutableIntState,
                        showEmptyHint = showEmptyHint,
                        pickerState = pickerState,
                        retryRequested = retryRequested,
                        contextOrState = contextOrState as MutableState<Boolean>,
                    )
                }
                // The footer is added only if showEmptyHint is true when the list is built.
                if (showEmptyHint.value) {
                    scope.item { JobAddressPickerFooter() }
                }
            }
        }
    }
}
