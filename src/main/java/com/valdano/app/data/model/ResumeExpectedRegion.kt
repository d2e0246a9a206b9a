/*
 * Names an expected region by an optional id and display name.
 */
package com.valdano.app.data.model

data class ResumeExpectedRegion(
    val id: Int? = null,
    val name: String? = null
)
