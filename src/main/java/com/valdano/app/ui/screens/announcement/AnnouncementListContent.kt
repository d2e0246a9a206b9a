/*
 * Adds one lazy-list item per announcement, keyed by its id, then always appends a single footer
 * item driven by hasMore and isLoadingMore. The other parameters are passed through unchanged to
 * each row.
 */
package com.valdano.app.ui.screens.announcement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Announcement
import com.valdano.app.data.paging.Paginator

internal fun LazyListScope.announcementListContent(
    items: List<Announcement>,
    hasMore: Boolean,
    onClick: (Announcement) -> Unit,
    paginator: Paginator<Announcement>,
    isLoadingMore: Boolean,
    typeFilter: MutableState<String>
) {
    // Ids must be unique here, because a lazy list rejects duplicate keys.
    itemsIndexed(items, key = { _, announcement -> announcement.id }) { index, announcement ->
        AnnouncementListRow(index, announcement, items, onClick, paginator, typeFilter)
    }
    item { AnnouncementLoadingFooter(hasMore, isLoadingMore) }
}
