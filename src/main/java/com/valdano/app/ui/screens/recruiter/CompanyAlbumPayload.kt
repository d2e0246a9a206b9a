/*
 * Wraps an optional list of company album images.
 */
package com.valdano.app.ui.screens.recruiter

import com.valdano.app.data.model.CompanyAlbumImage

internal data class CompanyAlbumPayload(
    val images: List<CompanyAlbumImage>? = null
)
