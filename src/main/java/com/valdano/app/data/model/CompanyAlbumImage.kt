/*
 * Album image record with required id and url; sort and thumbUrl default to null.
 */
package com.valdano.app.data.model

data class CompanyAlbumImage(
    val id: Int,
    val url: String,
    val sort: Int? = null,
    val thumbUrl: String? = null
)
