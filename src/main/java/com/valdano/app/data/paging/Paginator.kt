/*
 * Gathers pages from fetch into one list held in Compose state, along with the last loaded page
 * and whether more remain. refresh, loadMore and collect all go through load, which replaces the
 * list for page 1 and appends for later pages. Errors go to the caller's handler, while
 * cancellation is rethrown.
 */
package com.valdano.app.data.paging

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.PaginatedResponse
import kotlinx.coroutines.CancellationException

/**
 * 分页加载器：按页向 [fetch] 要数据，把各页拼成一个列表。
 *
 * 列表、加载中与是否还有下一页都放在 Compose 的状态里，界面读 [items] 等就会随加载重组。
 * 加载失败时交给调用方传入的 onError，已加载的数据保持不变。
 */
class Paginator<T>(
    private val pageSize: Int = 20,
    private val fetch: suspend (page: Int, pageSize: Int) -> PaginatedResponse<T>,
) {
    private var list by mutableStateOf<List<T>>(emptyList())
    private var loading by mutableStateOf(false)
    /**
     * Starts true so that the first loadMore runs.
     */
    private var more by mutableStateOf(true)

    /** 已加载到的页码，0 表示还没有加载 */
    var page by mutableStateOf(0)
        private set

    /** 是否还有下一页 */
    val hasMore: Boolean get() = more

    fun items(): List<T> = list

    fun hasMore(): Boolean = more

    fun isLoading(): Boolean = loading

    /** 已到最后一页 */
    fun isEndReached(): Boolean = !more

    /** 直接替换已加载的列表（如删除、改状态后），页码不变 */
    fun setItems(items: List<T>) {
        list = items
    }

    /** 就地改写已加载的列表 */
    fun update(transform: (List<T>) -> List<T>) {
        list = transform(list)
    }

    /** 回到未加载状态：清空列表，下一次加载从第 1 页开始 */
    fun reset() {
        list = emptyList()
        page = 0
        more = true
    }

    /** 从第 1 页重新加载；成功后替换整个列表 */
    suspend fun refresh(onError: (Throwable) -> Any? = {}) {
        load(1, onError)
    }

    /** 加载下一页并追加；正在加载或已无更多时不做事 */
    suspend fun loadMore(onError: (Throwable) -> Any? = {}) {
        // Skips while a load is running, so repeated scroll triggers don't fetch the same page
        // twice.
        if (loading || !more) return
        load(page + 1, onError)
    }

    /** 从当前位置一直加载到最后一页，出错即停 */
    suspend fun collect(onError: (Throwable) -> Any? = {}) {
        var failed = false
        while (more && !failed) {
            // The handler sets failed, so a failing page ends the loop instead of being retried
            // forever.
            load(page + 1) { failed = true; onError(it) }
        }
    }

    private suspend fun load(target: Int, onError: (Throwable) -> Any?) {
        loading = true
        try {
            val response = fetch(target, pageSize)
            // A target of 1 or below replaces the list, so a refresh after three pages drops pages
            // 2 and 3.
            list = if (target <= 1) response.items else list + response.items
            // With total 45 and pageSize 20, page 2 gives 40 < 45, so more stays true; page 3
            // gives 60, so more becomes false.
            page = target
            // totalPages, then total, decide whether another page exists; without either, a full
            // page means there may be more.
            more = response.items.isNotEmpty() &&
                (response.totalPages?.let { target < it }
                    ?: response.total?.let { target * pageSize < it }
                    ?: (response.items.size >= pageSize))
        } catch (e: CancellationException) {
            // Cancellation skips onError and leaves the state as it was, apart from loading.
            throw e
        } catch (e: Throwable) {
            onError(e)
        } finally {
            loading = false
        }
    }
}
