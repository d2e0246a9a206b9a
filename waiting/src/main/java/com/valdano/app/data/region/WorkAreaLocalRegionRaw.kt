package com.valdano.app.data.region

import annotations.KeepModel

/**
 * Every field is nullable with a null default, so absent values must be checked.
 */
@KeepModel
data class WorkAreaLocalRegionRaw(
    val id: Int? = null,
    val code: String? = null,
    val parentId: Int? = null,
)
