/*
 * Draws one cell of a company photo row, called with an index from a lazy list. It picks the image
 * at that index and loads its thumbnail, or the full url when the thumbnail is null or blank,
 * through AppEnv.resolveUrl. The image is cropped into a fixed 176×132 dp cell with the given
 * shape, and a tap reports the index to onImage.
 */
package com.valdano.app.ui.screens.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.model.CompanyAlbumImage

class CompanyShowcaseItemContent(
    private val items: List<CompanyAlbumImage>,
    private val cellShape: RoundedCornerShape,
    private val onImage: (Int) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, and an out-of-range index throws.
        val image = items[index]
        AsyncImage(
            model = AppEnv.resolveUrl(image.thumbUrl?.takeIf(String::isNotBlank) ?: image.url),
            contentDescription = "企业风采照片${index + 1}",
            modifier = Modifier
                .size(width = 176.dp, height = 132.dp)
                .clip(cellShape)
                .background(getShowcaseCellBackground())
                .clickable { onImage(index) },
            contentScale = ContentScale.Crop
        )
    }
}
