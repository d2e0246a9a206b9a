/*
 * Recursive category node whose parentId and nested children list both default to null.
 */
package com.valdano.app.data.model

data class CompanyCategory(
    val id: Int,
    val name: String,
    val parentId: Int? = null,
    val children: List<CompanyCategory>? = null
)
