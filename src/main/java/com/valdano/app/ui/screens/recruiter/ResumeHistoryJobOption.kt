/*
 * Holds one job choice as an id and title, with defaults.
 */
package com.valdano.app.ui.screens.recruiter

data class ResumeHistoryJobOption(
    val id: Int = 0,
    val title: String = "",
)
