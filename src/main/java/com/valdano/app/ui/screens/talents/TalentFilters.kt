package com.valdano.app.ui.screens.talents

/** The talent feed's filter sheet; every field empty means no filter. */
data class TalentFilters(
    val gender: Int? = null,
    val minAge: Int? = null,
    val maxAge: Int? = null,
    val educations: Set<String>? = null,
    val experiences: Set<String>? = null,
    val seekingStatuses: Set<String>? = null,
    val jobCategoryId: Int? = null,
) {
    /** The query keys the talent list sends for these filters. */
    fun toQuery(): Map<String, String> = buildMap {
        gender?.takeIf { it != 0 }?.let { put("gender", it.toString()) }
        minAge?.let { put("minAge", it.toString()) }
        maxAge?.let { put("maxAge", it.toString()) }
        educations?.takeIf { it.isNotEmpty() }?.let { put("education", it.joinToString(",")) }
        experiences?.takeIf { it.isNotEmpty() }?.let { put("workExperience", it.joinToString(",")) }
        seekingStatuses?.takeIf { it.isNotEmpty() }?.let { put("seekingStatus", it.joinToString(",")) }
        jobCategoryId?.let { put("jobCategoryId", it.toString()) }
    }
}
