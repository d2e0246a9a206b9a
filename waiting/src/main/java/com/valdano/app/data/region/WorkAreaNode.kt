package com.valdano.app.data.region

import annotations.KeepModel

/**
 * Absent fields default to empty strings; null or empty children mark a leaf.
 */
@KeepModel
data class WorkAreaNode(
    val code: String = "",
    val name: String = "",
    val children: List<WorkAreaNode>? = null,
)
