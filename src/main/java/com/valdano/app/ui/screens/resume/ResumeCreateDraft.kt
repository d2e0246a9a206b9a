/*
 * Holds the inputs of a resume being created as one immutable value, and every field defaults to
 * 0, an empty string or an empty list.
 */
package com.valdano.app.ui.screens.resume

/**
 * Changes are made by copy, which returns a new draft. Nothing here keeps each id list the same
 * length as its matching name list, or checks that salaryMin is at most salaryMax.
 */
data class ResumeCreateDraft(
    val step: Int = 0,
    val realName: String = "",
    val gender: Int = 0,
    val birthYear: Int = 0,
    val birthMonth: Int = 0,
    val birthDay: Int = 0,
    val phone: String = "",
    val seekingStatus: String = "",
    val expectedJobType: String = "",
    val expectedRegionIds: List<Int> = emptyList(),
    val expectedRegionNames: List<String> = emptyList(),
    val expectedPositionIds: List<Int> = emptyList(),
    val expectedPositionNames: List<String> = emptyList(),
    val workAreas: List<String> = emptyList(),
    val positions: List<String> = emptyList(),
    val salaryMin: String = "",
    val salaryMax: String = "",
    val education: String = "",
    val school: String = "",
    val major: String = "",
    val studyStartYear: Int = 0,
    val studyEndYear: Int = 0,
    val pendingResumeId: Int = 0,
    val pendingResumePayloadKey: String = "",
    val updatedAt: Long = 0L
)
