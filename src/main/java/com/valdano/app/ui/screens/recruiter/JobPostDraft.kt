/*
 * Holds every value of a job post being composed in one immutable data class, with defaults that
 * describe an empty form.
 */
package com.valdano.app.ui.screens.recruiter

/**
 * Salary bounds, headcount and phone stay raw strings, so blank means not entered and number
 * parsing falls to whoever reads the draft; coordinates, region and category ids and every list
 * default to null, marking them unset.
 */
internal data class JobPostDraft(
    val autoRefreshIntervalHours: Int? = null,
    val draftKind: String? = null,
    val title: String = "",
    val description: String = "",
    val salaryMin: String = "",
    val salaryMax: String = "",
    val city: String = "",
    val district: String = "",
    val address: String = "",
    val addressDetail: String = "",
    val addressName: String = "",
    val houseNumber: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val regionId: Int? = null,
    val education: String = "",
    val experience: String = "",
    val jobType: String = "full_time",
    val recruitType: String = "fulltime",
    val headcount: String = "",
    val phone: String = "",
    val categoryId: Int? = null,
    val categoryName: String = "",
    val salaryType: String? = null,
    val welfare: List<String>? = null,
    val benefitTagIds: List<Int>? = null,
    val keywords: List<String>? = null,
    val salaryPeriod: String? = null,
    val contactPerson: String? = null,
    val contactPerson2: String? = null,
    val contactPhone2: String? = null,
    val phonePrivacy: String? = null,
    val workAreaCode: String? = null
)
