/*
 * Bundles a banner's title, description, foreground and background colors, and verified flag.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.ui.graphics.Color

internal data class BannerStyle(
    val title: String,
    val desc: String,
    val fg: Color,
    val bg: Color,
    val verified: Boolean,
)
