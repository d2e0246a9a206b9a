/*
 * Label record with id and name; color and fontColor default to null.
 */
package com.valdano.app.data.model

data class CompanyLabelDisplay(
    val id: Int,
    val name: String,
    val color: String? = null,
    val fontColor: String? = null
)
