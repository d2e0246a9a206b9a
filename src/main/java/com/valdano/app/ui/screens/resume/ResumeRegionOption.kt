/*
 * Region tree node with an id, an optional name and optional nested child regions.
 */
package com.valdano.app.ui.screens.resume

internal data class ResumeRegionOption(
    val id: Int = 0,
    val name: String? = null,
    val children: List<ResumeRegionOption>? = null,
)
