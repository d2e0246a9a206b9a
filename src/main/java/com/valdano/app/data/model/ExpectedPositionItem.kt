/*
 * One expected position whose type, id and name are all nullable and null by default.
 */
package com.valdano.app.data.model

data class ExpectedPositionItem(
    val type: String? = null,
    val id: Int? = null,
    val name: String? = null
)
