/*
 * One function object with two behaviours, chosen by which constructor built it. The list variant
 * adds the picker's rows to a LazyListScope. The permission variant takes the permission result
 * map. It consumes the pending current-location request and then either forwards it to onConfirm
 * or stops loading and shows a toast. The private constructor packs differently typed values into
 * the shared extraState and extra fields, so the variant decides how invoke casts them.
 */
package com.valdano.app.ui.screens.location

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

// Shared handler; [variant] 0 builds the picker list, 1 handles the location permission result.
class LocationPickerLambda private constructor(
    private val variant: Int,
    private val onConfirm: (Any?, Any?) -> Any?,
    private val context: Context,
    private val pendingCurrentLocationRequest: MutableState<*>,
    private val isLoadingCurrentLocation: MutableState<*>,
    private val extraState: MutableState<*>,
    private val extra: Any
) : (Any?) -> Any? {

    /**
     * List variant: extra holds the locations and extraState is passed through to
     * LocationOptionList.
     */
    constructor(
        locations: List<*>,
        onConfirm: (Any?, Any?) -> Any?,
        context: Context,
        pendingCurrentLocationRequest: MutableState<*>,
        isLoadingCurrentLocation: MutableState<*>,
        extraState: MutableState<*>
    ) : this(0, onConfirm, context, pendingCurrentLocationRequest, isLoadingCurrentLocation, extraState, locations)

    /**
     * Permission variant: extraState holds the pending request sequence and extra holds the latest
     * sequence. invoke casts them back to MutableIntState and IntState.
     */
    constructor(
        onConfirm: (Any?, Any?) -> Any?,
        context: Context,
        pendingCurrentLocationRequest: MutableState<*>,
        pendingRequestSequence: MutableIntState,
        latestRequestSequence: MutableIntState,
        isLoadingCurrentLocation: MutableState<*>
    ) : this(
        1,
        onConfirm,
        context,
        pendingCurrentLocationRequest,
        isLoadingCurrentLocation,
        pendingRequestSequence,
        latestRequestSequence
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = value as LazyListScope
                // Rows are added in a fixed order: header, current-location row, section header,
                // then the option list.
                scope.item { LocationPickerHeader() }
                scope.item {
                    CurrentLocationItem(onConfirm, pendingCurrentLocationRequest, isLoadingCurrentLocation)
                }
                scope.item { LocationPickerSectionHeader() }
                // The whole option list is a single lazy item, so it is not split into one item
                // per location.
                scope.item {
                    LocationOptionList(
                        extra as List<*>,
                        onConfirm,
                        context,
                        extraState,
                        isLoadingCurrentLocation,
                        pendingCurrentLocationRequest
                    )
                }
            }
            else -> {
                val permissions = value as Map<*, *>
                // A grant of either fine or coarse location is enough. A key missing from the map
                // yields null, which does not equal true.
                val hasLocationPermission = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                    permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
                val pendingRequest = pendingCurrentLocationRequest as MutableState<Boolean>
                val shouldLoadCurrentLocation = pendingRequest.value
                val pendingSequence = extraState as MutableIntState
                val requestSequence = pendingSequence.intValue
                // The flag and the sequence are cleared before any branch runs, so a pending
                // request is consumed once whatever the outcome.
                pendingRequest.value = false
                pendingSequence.intValue = 0
                val latestSequence = extra as IntState
                // A result is used only if its captured sequence still equals the latest. For
                // example, pending 3 and latest 4 means a newer request replaced this one, so it
                // is ignored. When permission is granted, onConfirm is called even if no load was
                // pending, with false as the first argument.
                if (hasLocationPermission && requestSequence == latestSequence.intValue) {
                    onConfirm.invoke(shouldLoadCurrentLocation, requestSequence)
                } else if (shouldLoadCurrentLocation && requestSequence == latestSequence.intValue) {
                    setLocationLoading(isLoadingCurrentLocation as MutableState<Boolean>, false)
                    Toast.makeText(
                        context,
                        "无法获取当前位置，请检查定位权限",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        return Unit
    }
}
