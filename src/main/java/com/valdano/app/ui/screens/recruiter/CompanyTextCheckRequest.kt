/*
 * Holds four optional company text fields, each null unless given.
 */
package com.valdano.app.ui.screens.recruiter

internal data class CompanyTextCheckRequest(
    val name: String? = null,
    val shortName: String? = null,
    val description: String? = null,
    val address: String? = null,
)
