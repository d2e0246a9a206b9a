/*
 * Holds total and seven-day applicant counts plus a competition level, defaulting to "none".
 */
package com.valdano.app.data.model

data class CompetitivenessCompetition(
    val applicants: Int = 0,
    val applicants7d: Int = 0,
    val level: String = "none",
    val levelText: String = "",
)
