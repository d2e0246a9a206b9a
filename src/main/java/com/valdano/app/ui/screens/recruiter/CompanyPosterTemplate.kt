/*
 * Describes one poster template by id and background image, both nullable.
 */
package com.valdano.app.ui.screens.recruiter

data class CompanyPosterTemplate(
    val id: Int? = null,
    val backgroundImage: String? = null
)
