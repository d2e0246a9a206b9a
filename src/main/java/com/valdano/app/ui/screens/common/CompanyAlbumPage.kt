package com.valdano.app.ui.screens.common

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.CompanyAlbumImage

private class CompanyAlbumPage(
    private val images: List<CompanyAlbumImage>
) {
    /**
     * The page argument must be a valid index into images, or images[page] throws. The description
     * counts from 1, so page 0 is image 1.
     */
    @Composable
    operator fun invoke(
        pagerScope: PagerScope,
        page: Int
    ) {
        AsyncImage(
            model = AppEnv.resolveUrl(images[page].url),
            contentDescription = "企业风采大图${page + 1}",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Fit
        )
    }
}
