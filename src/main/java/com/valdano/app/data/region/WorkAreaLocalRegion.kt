/*
 * toOptions builds these only with a positive id and a trimmed, non-blank code.
 */
package com.valdano.app.data.region

data class WorkAreaLocalRegion(
    val id: Int,
    val code: String,
    val parentId: Int?,
)
