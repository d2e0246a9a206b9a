/*
 * Holds one talent-list event for a resume at a rank, with optional visibility time and region.
 */
package com.valdano.app.ui.screens.talents

internal data class PublicTalentEventItem(
        val eventType: String,
        val resumeId: Int,
        val rankPos: Int,
        val requestId: String,
        val algorithmVersion: String,
        val visibleMs: Int? = null,
        val preferredRegionId: Int? = null
)
