/*
 * A local city record holding an id, a code and a name.
 */
package com.valdano.app.data.region

data class WorkAreaLocalCity(
    val id: Int,
    val code: String,
    val name: String,
)
