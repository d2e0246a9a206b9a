/*
 * Describes one education entry, where id is required and every other field is nullable and
 * defaults to null.
 */
package com.valdano.app.data.model

import com.google.gson.annotations.SerializedName

data class EducationItem @JvmOverloads constructor(
    val id: Int,
    val school: String? = null,
    val major: String? = null,
    @SerializedName("education")
    val degree: String? = null,
    val startDate: String? = null,
    val endDate: String? = null,
    val enrollmentChannel: String? = null
)
