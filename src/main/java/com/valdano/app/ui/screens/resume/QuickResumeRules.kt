/*
 * Derives a quick resume intent from a job posting, returning null when the required field set or
 * the posting's data can't satisfy it. Category and region ids fall back from the posting's own
 * fields to its nested objects and then to 0, and 0 means unset. Names are kept only when their id
 * survives.
 */
package com.valdano.app.ui.screens.resume

import com.valdano.app.data.model.Job
import com.valdano.app.util.isPlaceholder

object QuickResumeRules {
    /**
     * Fields required when no other set is given.
     */
    val DEFAULT_REQUIRED_FIELDS: Set<String> = setOf(
        "name",
        "gender",
        "birthday",
        "expectedJobCategory",
        "expectedRegion",
    )

    /**
     * Fields the intent builder accepts; expectedSalary is absent, so requiring it makes
     * buildQuickResumeIntent return null.
     */
    private val supportedFields: Set<String> = setOf(
        "name",
        "gender",
        "birthday",
        "education",
        "seekingStatus",
        "expectedJobCategory",
        "expectedRegion",
        "expectedJobType",
    )

    /**
     * Job type and salary follow the caller's flags rather than supportedFields; an empty set
     * yields true.
     */
    fun isRequiredSetSupported(
        required: Set<String>,
        expectedJobTypeSupported: Boolean,
        expectedSalarySupported: Boolean,
    ): Boolean = required.all { field ->
        when (field) {
            "expectedJobType" -> expectedJobTypeSupported
            "expectedSalary" -> expectedSalarySupported
            else -> field in supportedFields
        }
    }

    fun buildQuickResumeIntent(
        position: Job?,
        required: Set<String>,
    ): QuickResumeIntent? {
        if (position == null) return null
        // Any unsupported required field aborts before the posting is read.
        if (!required.all { it in supportedFields }) {
            return null
        }

        val categoryName = (position.categoryName ?: position.category?.name)
            .orEmpty()
            .trim()
        var categoryId = position.categoryId
            ?: position.category?.id
            ?: 0

        // A category counts only with a positive id and a real name, e.g. id 5 named "  " trims to
        // empty and becomes 0.
        if (categoryId <= 0 || categoryName.isEmpty() || categoryName.isPlaceholder()) {
            categoryId = 0
        }

        var regionId = position.regionId
            ?: position.region?.id
            ?: 0

        if (regionId < 0) {
            regionId = 0
        }

        if ("expectedJobCategory" in required && categoryId == 0) {
            return null
        }
        if ("expectedRegion" in required && regionId == 0) {
            return null
        }

        val resolvedCategoryName = if (categoryId > 0) categoryName else ""
        val resolvedRegionName = if (regionId > 0) {
            position.region?.name.orEmpty().trim()
        } else {
            ""
        }

        return QuickResumeIntent(
            categoryId = categoryId,
            categoryName = resolvedCategoryName,
            regionId = regionId,
            regionName = resolvedRegionName,
            partTime = position.jobType == "part_time",
        )
    }
}
