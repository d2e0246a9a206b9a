package com.valdano.app.ui.screens.recruiter

/** 一行记录。 */
data class BenefitRecord(
    val id: Int,
    val title: String,
    val amount: String,
    val secondary: String,
    val createdAt: String?,
    val positive: Boolean?,
)
