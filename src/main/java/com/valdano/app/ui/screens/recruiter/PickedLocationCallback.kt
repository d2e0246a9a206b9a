/*
 * Takes a picked location as four untyped values, writes the address and coordinates into the
 * shared states and hides the picker.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

class PickedLocationCallback(
    val addressState: MutableState<String>,
    val latitudeState: MutableState<Double?>,
    val longitudeState: MutableState<Double?>,
    val pickerVisibleState: MutableState<Boolean>,
) : (Any?, Any?, Any?, Any?) -> Unit {

    override fun invoke(address: Any?, name: Any?, latitude: Any?, longitude: Any?) {
        val pickedAddress = address as String
        // The second value is not used, only required to be present.
        val unused = name as String
        val lat = latitude as Double
        val lng = longitude as Double
        // All four casts run before any write, so a null or wrongly typed value throws and leaves
        // every state unchanged.
        addressState.value = pickedAddress
        latitudeState.value = lat
        longitudeState.value = lng
        pickerVisibleState.value = false
    }
}
