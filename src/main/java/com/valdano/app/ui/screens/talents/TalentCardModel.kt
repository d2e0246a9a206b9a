package com.valdano.app.ui.screens.talents

import com.valdano.app.data.model.PublicTalentTracking
import com.valdano.app.data.model.Resume

/** One card of the talent feed: the resume and, for public previews, its tracking data. */
data class TalentCardModel(
    val resume: Resume,
    val publicTracking: PublicTalentTracking? = null,
) {
    val id: Int get() = resume.id

    /** The list key; resume ids are unique within one feed. */
    val key: String get() = "talent-$id"
}
