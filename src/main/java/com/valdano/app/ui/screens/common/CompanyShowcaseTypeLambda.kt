/*
 * Returns null as the content type for every index; indexing items first still throws when an
 * index is out of range.
 */
package com.valdano.app.ui.screens.common

import com.valdano.app.data.model.CompanyAlbumImage

class CompanyShowcaseTypeLambda(
    private val items: List<CompanyAlbumImage>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
