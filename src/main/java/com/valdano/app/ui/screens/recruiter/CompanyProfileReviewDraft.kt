/*
 * Holds a company name and business license for a review draft, visible only here.
 */
package com.valdano.app.ui.screens.recruiter

private data class CompanyProfileReviewDraft(
    val name: String? = null,
    val businessLicense: String? = null
)
