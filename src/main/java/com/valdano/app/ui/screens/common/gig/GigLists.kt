package com.valdano.app.ui.screens.common.gig

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.BrowseRegion
import com.valdano.app.data.store.BrowseRegionStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.StateFlow

/** The browse region the gig lists follow. */
internal val BrowseRegionStore.region: StateFlow<BrowseRegion> get() = state

/** The chosen region ids, comma-separated ("" for everywhere). */
internal val BrowseRegion.idsCsv: String get() = regionIds.joinToString(",")

internal fun currentRegionId(): Int? = browseRegionId

/** One paged gig list: pages of [GIG_PAGE_SIZE] appended, with loading, end and error in Compose state. */
internal class GigPagedList<T>(
    private val key: (T) -> Any,
    private val fetch: suspend (page: Int) -> PaginatedResponse<T>,
) {
    var items by mutableStateOf<List<T>>(emptyList())
        private set
    var loading by mutableStateOf(false)
        private set
    var endReached by mutableStateOf(false)
        private set
    private var failed by mutableStateOf(false)
    val error: Boolean get() = failed
    private var page = 0
    private var generation = 0

    fun setError(value: Boolean) {
        failed = value
    }

    /** Back to nothing loaded; the next load starts at page 1. */
    fun clear() {
        generation += 1
        loading = false
        items = emptyList()
        endReached = false
        page = 0
    }

    suspend fun refresh() {
        generation += 1
        page = 0
        endReached = false
        load(replace = true)
    }

    suspend fun loadMore() {
        if (loading || endReached) return
        load(replace = false)
    }

    private suspend fun load(replace: Boolean) {
        val gen = generation
        loading = true
        setError(false)
        try {
            val response = fetch(page + 1)
            if (gen != generation) return
            page += 1
            val merged = if (replace) response.items else items + response.items
            items = merged.distinctBy(key)
            endReached = response.items.size < GIG_PAGE_SIZE || (response.totalPages != null && page >= response.totalPages)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (gen == generation) GigPagedListErrorHandler(this, 0).invoke(e)
        } finally {
            if (gen == generation) loading = false
        }
    }
}

/**
 * A list in two phases: the platform's gigs ([A]) page by page, then, once they run out, the
 * merchants' short-term jobs ([B]). items holds both, in that order.
 */
internal class GigPhasedList<A, B>(
    keyA: (A) -> Any,
    fetchA: suspend (Int) -> PaginatedResponse<A>,
    keyB: (B) -> Any,
    fetchB: suspend (Int) -> PaginatedResponse<B>,
) {
    private val first = GigPagedList(keyA, fetchA)
    private val second = GigPagedList(keyB, fetchB)

    val items: List<Any?> get() = first.items + second.items
    val loading: Boolean get() = first.loading || second.loading
    val endReached: Boolean get() = first.endReached && second.endReached
    val error: Boolean get() = first.error || second.error

    suspend fun refresh() {
        first.refresh()
        second.setError(false)
        if (first.endReached) second.refresh() else second.clear()
    }

    suspend fun loadMore() {
        if (!first.endReached) first.loadMore() else second.loadMore()
        if (first.endReached && second.items.isEmpty() && !second.endReached && !second.loading && !second.error) second.refresh()
    }
}
