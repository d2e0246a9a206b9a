package com.valdano.app.ui.screens.resume

import com.valdano.app.data.model.EducationItem

/** One education entry of a registration form. */
internal data class RegistrationEducation(
    val school: String,
    val major: String,
    val degree: String,
    val startDate: String,
    val endDate: String?,
) {
    /** Request fields of this entry; endDate only when set. */
    fun toPayload(): Map<String, String> = buildMap {
        put("school", school)
        put("major", major)
        put("education", degree)
        put("startDate", startDate)
        if (endDate != null) put("endDate", endDate)
    }

    /** Compares stored education item with form (date-only compare). */
    fun matchesRecord(record: EducationItem): Boolean {
        // Only the stored side is trimmed, so form values must already be trimmed to match.
        val s = record.school?.trim() == school
        val m = record.major.orEmpty().trim() == major && record.degree == degree
        // Stored dates may carry a time part, e.g. "2020-09-01T08:00" compares as "2020-09-01".
        val start = record.startDate.orEmpty().take(10) == startDate
        // A missing stored end date matches a null form end date.
        val end = record.endDate.orEmpty().take(10) == (endDate ?: "")
        return s && m && start && end
    }
}
