/*
 * Result of leaving a company; every field is nullable with a null default.
 */
package com.valdano.app.data.invite

data class LeaveCompanyResult(
    val left: Boolean? = null,
    val companyName: String? = null,
)
