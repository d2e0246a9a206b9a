package com.valdano.app.data.model

/** 零工 */
data class GigJob(
    val id: Int,
    /** hire: someone hires for a gig; seek: someone looks for gig work */
    val type: String? = null,
    val title: String? = null,
    val category: String? = null,
    val salaryAmount: Double? = null,
    val salaryUnit: String? = null,
    val headcount: Int? = null,
    val address: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val contactName: String? = null,
    val contactPhone: String? = null,
    val description: String? = null,
    val regionId: Int? = null,
    val status: String? = null,
    val userId: Int? = null,
    val createdAt: String? = null,
)
