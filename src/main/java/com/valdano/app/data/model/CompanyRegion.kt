/*
 * Region record in which every field, id included, is nullable and defaults to null.
 */
package com.valdano.app.data.model

data class CompanyRegion(
    val id: Int? = null,
    val name: String? = null,
    val parentId: Int? = null
)
