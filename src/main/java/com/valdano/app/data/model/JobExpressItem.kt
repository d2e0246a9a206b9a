package com.valdano.app.data.model

/** 职位速递的一项 */
data class JobExpressItem(
    val id: Int,
    val jobId: Int = 0,
    val title: String = "",
    val companyName: String? = null,
    val salaryText: String? = null,
    val regionName: String? = null,
    val isNew: Boolean = false,
)
