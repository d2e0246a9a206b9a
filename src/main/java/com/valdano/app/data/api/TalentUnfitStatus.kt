package com.valdano.app.data.api

/** Whether the recruiter marked a talent unfit (GET /recommend/talent-dismiss/{id}/status), and why. */
data class TalentUnfitStatus(
    val marked: Boolean = false,
    val reason: String? = null,
)
