/*
 * Groups editable company profile fields, each nullable and null by default, so a draft may carry
 * any subset of them.
 */
package com.valdano.app.ui.screens.recruiter

data class CompanyManageProfileReviewDraft(
    val name: String? = null,
    val shortName: String? = null,
    val companyCategoryId: Int? = null,
    val scale: String? = null,
    val regionId: Int? = null,
    val districtId: Int? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val contactPerson: String? = null,
    val description: String? = null,
    val website: String? = null
)
