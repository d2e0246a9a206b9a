/*
 * File-private holder for a license verification status and an optional remark.
 */
package com.valdano.app.ui.screens.recruiter

private data class LicenseVerificationResult(
    val licenseVerifyStatus: String,
    val licenseVerifyRemark: String? = null,
)
