/*
 * Marks the given paged list as errored for every kind, whatever the throwable is.
 */
package com.valdano.app.ui.screens.common.gig

// 分页请求失败时把列表标记为出错
internal class GigPagedListErrorHandler(
    private val list: GigPagedList<*>,
    private val kind: Int,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        when (kind) {
            0 -> list.setError(true)
            else -> list.setError(true)
        }
    }
}
