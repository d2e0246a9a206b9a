/*
 * Immutable slide content: an image resource id plus title and subtitle text.
 */
package com.valdano.app.ui.screens.auth

internal data class Slide(val imageRes: Int, val title: String, val subtitle: String)
