/*
 * Turns an (index, image) key function into an index-only one by looking the image up in items at
 * call time.
 */
package com.valdano.app.ui.screens.common

import com.valdano.app.data.model.CompanyAlbumImage

class CompanyShowcaseKeyLambda(
    private val key: (Int, CompanyAlbumImage) -> Any,
    private val items: List<CompanyAlbumImage>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
