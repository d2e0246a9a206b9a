/*
 * Live record needing only id and title; status defaults to "scheduled", and the dates stay plain
 * strings.
 */
package com.valdano.app.data.model

data class CompanyLive(
    val id: Int,
    val title: String,
    val description: String? = null,
    val coverImage: String? = null,
    val liveUrl: String? = null,
    val status: String = "scheduled",
    val startDate: String? = null,
    val endDate: String? = null,
    val viewCount: Int? = null
)
