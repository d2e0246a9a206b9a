/*
 * Pairs a required integer id with a required name string.
 */
package com.valdano.app.ui.screens.recruiter

internal data class CompanyWelfareTag(
    val id: Int,
    val name: String,
)
