/*
 * A tree node; null or empty children mark a leaf, which childrenOrSelf treats as its own child.
 */
package com.valdano.app.data.region

import androidx.annotation.Keep

@Keep
data class WorkAreaNode(
    val code: String = "",
    val name: String = "",
    val children: List<WorkAreaNode>? = null,
)
