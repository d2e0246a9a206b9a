/*
 * Fires the consume callback only when the picked city name is non-empty.
 */
package com.valdano.app.ui.screens.resume

internal fun consumePickedCity(
    pickedCityName: String?,
    onPickedCityConsumed: () -> Unit
) {
    val city = pickedCityName.orEmpty()
    if (city.isNotEmpty()) {
        onPickedCityConsumed()
    }
}
