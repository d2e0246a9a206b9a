/*
 * Job holds one posting's data, in which only id is required and every other field is nullable
 * with a null default, and it turns that data into display text. Salary, education and experience
 * text come from JobFormatter, and location text falls back from city and district to the region
 * name. The region label passes workAreaName ahead of that location text to firstNonBlank.
 * Distance text takes the first non-null of three distance fields.
 */
package com.valdano.app.data.model

import com.valdano.app.data.region.firstNonBlank
import com.valdano.app.util.JobFormatter

/**
 * Only title and status are var, so those two can change on an existing instance, while the
 * data-class equality and copy cover every constructor field.
 */
data class Job(
    val id: Int,
    var title: String? = null,
    val description: String? = null,
    val salaryType: String? = null,
    val salaryMin: Int? = null,
    val salaryMax: Int? = null,
    val salaryUnit: String? = null,
    val salaryPeriod: String? = null,
    val city: String? = null,
    val district: String? = null,
    val region: CompanyRegion? = null,
    val regionId: Int? = null,
    val workAreaCode: Int? = null,  // 工作区域代码
    val workAreaName: String? = null,  // 工作区域名称
    val address: String? = null,
    val addressName: String? = null,
    val houseNumber: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val education: String? = null,
    val experience: String? = null,
    val jobType: String? = null,
    val recruitType: String? = null,
    val categoryId: Int? = null,
    val categoryName: String? = null,
    val category: JobCategory? = null,
    val tags: List<String>? = null,
    val welfare: List<String>? = null,
    val benefitTagIds: List<Int>? = null,
    val benefitTagNames: List<String>? = null,
    val keywords: List<String>? = null,
    val displayTags: List<com.valdano.app.data.model.JobDisplayTag>? = null,
    val appliedMark: JobAppliedMark? = null,
    val requirements: String? = null,
    val headcount: Int? = null,
    val hrActivenessLabel: String? = null,
    val activityStatus: com.valdano.app.data.model.ActivityStatusPresentation? = null,
    val contactPerson: String? = null,
    val contactPhone: String? = null,
    val contactPerson2: String? = null,
    val contactPhone2: String? = null,
    val phonePrivacy: String? = null,
    val hasContactPhone: Boolean? = null,
    val phoneContactEnabled: Boolean? = null,
    val phoneContactAvailableNow: Boolean? = null,
    val phoneContactAvailabilityText: String? = null,
    var status: String? = null,
    val recruitmentEnded: Boolean? = null,
    val canContact: Boolean? = null,
    val viewCount: Int? = null,
    val applyCount: Int? = null,
    val showApplyCount: Boolean? = null,
    val userId: Int? = null,
    val companyId: Int? = null,
    val company: Company? = null,
    val user: User? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val refreshedAt: String? = null,
    val closedAt: String? = null,
    val closeReason: String? = null,
    val expireAt: String? = null,
    val autoRefreshIntervalHours: Int? = null,
    val nextAutoRefreshAt: String? = null,
    val publisherUserId: Int? = null,
    val publisherAccount: JobPublisherAccount? = null,
    val isFavorited: Boolean? = null,
    val isUrgent: Boolean? = null,
    val isTop: Boolean? = null,
    val isNew: Boolean? = null,
    val boostExpireAt: String? = null,
    val topBoost: FenbeRelBoost? = null,
    val topReservations: List<FenbeRelReservation>? = null,
    val promotedTier: String? = null,
    val promotedVisible: Boolean? = null,
    val promotedMoreFromCompany: Int? = null,
    val distance: Double? = null,
    val distanceM: Double? = null,
    val distance_m: Double? = null
) {
    // A null or blank categoryName falls back to the nested category's name, and to an empty
    // string when that is also missing.
    val displayCategoryName: String
        get() = categoryName?.takeIf { it.isNotBlank() } ?: category?.name.orEmpty()

    fun getSalaryText(): String {
        // salaryPeriod is passed when present, otherwise salaryUnit, and null when both are
        // absent.
        return JobFormatter.getSalaryText(
            salaryMin,
            salaryPeriod ?: salaryUnit,
            salaryType,
            salaryMax
        )
    }

    fun getEducationText(): String? = JobFormatter.getEducationLabel(education)
    
    fun getExperienceText(): String? = JobFormatter.getExperienceLabel(experience)

    fun getLocationText(): String {
        // City "X" with an empty district gives "X", and only when both are null or empty does it
        // use the region name, or an empty string if there is no region.
        return listOfNotNull(city, district)
            .filter { it.isNotEmpty() }
            .joinToString(" ")
            .ifEmpty { region?.name.orEmpty() }
    }

    fun getRegionLabel(): String = firstNonBlank(workAreaName, getLocationText())

    fun getDistanceText(): String? {
        // distanceM wins over distance_m, which wins over distance, and a zero, negative or
        // missing value gives null.
        val m = (distanceM ?: distance_m ?: distance)?.takeIf { it > 0.0 } ?: return null
        // toInt truncates, so 999.9 shows as "999m".
        return if (m < 1000.0) {
            "${m.toInt()}m"
        } else {
            // For example, 1234.0 becomes "1.2km", and the default locale decides the decimal
            // separator.
            String.format("%.1fkm", m / 1000.0)
        }
    }
}
