/*
 * The raw local region as received; every field is nullable until toOptions filters it.
 */
package com.valdano.app.data.region

import androidx.annotation.Keep

@Keep
data class WorkAreaLocalRegionRaw(
    val id: Int? = null,
    val code: String? = null,
    val parentId: Int? = null,
)
