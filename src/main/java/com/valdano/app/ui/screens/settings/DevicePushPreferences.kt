package com.valdano.app.ui.screens.settings

/**
 * By default all pushes are on. The default quiet window, 22:00 to 08:00, crosses midnight.
 */
internal data class DevicePushPreferences(
    val imEnabled: Boolean = true,
    val applicationEnabled: Boolean = true,
    val recallEnabled: Boolean = true,
    /** Quiet window, given as "HH:mm" start and end. */
    val quietEnabled: Boolean = false,
    val quietStart: String = "22:00",
    val quietEnd: String = "08:00",
)
