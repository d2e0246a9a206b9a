/*
 * Holds the gig hall tab's filter state and builds a paged list from two sources:
 * platform-dispatched GigJob pages from /gig-jobs and merchant-posted short-term Job pages from
 * /jobs. Both page loaders read keyword, categoryId and categories each time they run, so a
 * changed filter applies to the next page request. The region filters are read only once, when the
 * state is created. loadCategories fills categories, which the /gig-jobs loader needs to turn
 * categoryId into a category name.
 */
package com.valdano.app.ui.screens.common.gig

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.GigCategoryNode
import com.valdano.app.data.model.GigJob
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.store.BrowseRegionStore

/**
 * Tab 列表状态。
 *
 * 零工市场是**混合市场**：平台派单（GigJob）+ 商家发布（Job）。
 *
 * [regionIdsCsv] 取自 BrowseRegionStore；[categoryId] 是顶部类目过滤，为 0 时商家发布列表不传类目参数。
 */
internal class GigHallState {
    var keyword by mutableStateOf("")
    var categoryId by mutableStateOf(0)
    var categories by mutableStateOf<List<GigCategoryNode>>(emptyList())
        private set
    var refreshing by mutableStateOf(false)

    /**
     * Read once at construction. Both loaders use it, and the /jobs loader uses it only when there
     * is no region CSV.
     */
    private val regionId: Int? = currentRegionId()

    // 当前浏览地区的 id 列表（逗号分隔），为空时视为未设置
    private val regionIdsCsv: String? = BrowseRegionStore.region.value.idsCsv.takeIf { it.isNotEmpty() }

    val list: GigPhasedList<GigJob, Job> = GigPhasedList(
        { it.id },
        // 平台派单
        { page ->
            val q = buildMap<String, String> {
                put("page", page.toString()); put("pageSize", "20")
                // The keyword is trimmed, so a whitespace-only keyword sends no keyword parameter.
                val kw = keyword.trim(); if (kw.isNotEmpty()) put("keyword", kw)
                put("type", "hire")
                // /gig-jobs filters by category name, not id. If categories is empty or no id
                // matches (for example categoryId 0), no category parameter is sent.
                val catName = categories.firstOrNull { it.id == categoryId }?.name.orEmpty()
                if (catName.isNotEmpty()) put("category", catName)
                regionId?.let { put("regionId", it.toString()) }
            }
            APIClient.get<PaginatedResponse<GigJob>>("/gig-jobs", q)
        },
        { it.id },
        // 商家发布：零工过滤 gigShortTerm=1
        // regionIdsCsv 优先；regionId 兜底单点匹配
        { page ->
            val q = buildMap<String, String> {
                put("page", page.toString()); put("pageSize", "20")
                val kw = keyword.trim(); if (kw.isNotEmpty()) put("keyword", kw)
                put("gigShortTerm", "1")
                val sort = "latest"
                put("sortBy", sort)
                if (categoryId != 0) put("categoryId", categoryId.toString())
                // The CSV takes precedence. With "3,7" the request sends regionIds=3,7 and no
                // regionId.
                if (regionIdsCsv != null) put("regionIds", regionIdsCsv)
                else if (regionId != null) put("regionId", regionId.toString())
            }
            APIClient.get<PaginatedResponse<Job>>("/jobs", q)
        },
    )

    suspend fun loadCategories() {
        // 取 type=info 的类目；名称含「零工」的排在其余类目之后。
        // 接口异常或解码失败兜底空列表。
        val all = runCatching {
            APIClient.get<List<GigCategoryNode>>("/gig-market/categories", mapOf("type" to "info"))
        }.getOrNull().orEmpty()
        // partition keeps the original order. [A, 零工X, B] becomes others [A, B] and gig [零工X],
        // giving [A, B, 零工X].
        val (gig, others) = all.partition { it.name.orEmpty().contains("零工") }
        categories = others + gig
    }
}
