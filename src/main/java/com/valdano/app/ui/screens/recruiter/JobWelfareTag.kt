/*
 * Pairs a welfare tag's integer id with its display name.
 */
package com.valdano.app.ui.screens.recruiter

data class JobWelfareTag(
    val id: Int,
    val name: String,
)
