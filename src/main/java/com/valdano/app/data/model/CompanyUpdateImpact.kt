/*
 * Built with no arguments, it reports no review, no risk, no changed fields and zero jobs.
 */
package com.valdano.app.data.model

data class CompanyUpdateImpact(
    val requiresReview: Boolean = false,
    val highRisk: Boolean = false,
    val changedFields: List<String> = emptyList(),
    val affectedOnlineJobs: Int = 0,
    val message: String = ""
)
