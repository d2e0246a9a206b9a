/*
 * Carries RegionGroup's fields, nullable or defaulted, and @Keep stops shrinkers removing or
 * renaming it.
 */
package com.valdano.app.data.region

import androidx.annotation.Keep

@Keep
data class RegionGroupNode(
    val id: Int = 0,
    val name: String? = null,
    val sort: Int? = null,
    val memberIds: List<Int>? = null,
)
