/*
 * Lazy-list row for job search results: takes the job at index i, resolves the keyword, and passes
 * a remembered search action and click callback to the card.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.valdano.app.data.model.Job
import com.valdano.app.ui.screens.common.search.SearchState

class JobListItem(
    private val jobs: ArrayList<Job>,
    private val keyword: String?,
    private val region: String?,
    private val searchState: SearchState,
    private val onJobClick: (Long) -> Unit,
    private val source: String?,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Throws if i is outside jobs.
        val job = jobs[i]
        val labels = rememberJobPromoLabels()
        // 关键词为空或空白时使用推广标签里的默认关键词
        val searchKeyword = keyword?.takeIf { !it.isBlank() } ?: labels.defaultKeyword
        // Rebuilt only when searchState or the row's job changes.
        val onClick = remember(searchState, job) {
            JobSearchAction(searchState, job, 1)
        }
        SearchJobCard(job, searchKeyword, region, keyword, onClick, onJobClick, source)
    }
}
