/*
 * Renders the heading row above the search results list as a composable lazy-list item. If the job
 * list is empty and there is no promoted block, it asks buildEmptyJobTitle for a label built from
 * the selected sub-category, entry category, category list and base keyword. It then shows a
 * notice that there are no jobs for that label and that related jobs are suggested. Otherwise it
 * shows a plain related-jobs heading, and either text goes to renderListHeader.
 */
package com.valdano.app.ui.screens.common.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.JobCategory
import com.valdano.app.data.model.PromotedBlock

internal class EmptyResultsHeader(
    private val jobs: MutableState<List<Job>>,
    private val promotedBlock: MutableState<PromotedBlock?>,
    private val selectedSubCategoryId: MutableIntState,
    private val entryCategoryId: MutableIntState,
    private val categories: MutableState<List<JobCategory>>,
    private val baseKeyword: MutableState<String>
) : (LazyItemScope, Composer, Int) -> Unit {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // The previous output is reused when the changed flags report no new input and the
        // composer allows skipping. State is read only in the else branch, so a change to jobs or
        // promotedBlock recomposes this item.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -435451847,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.common.search.SearchScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchScreen.kt:805)"
                )
            }
            renderListHeader(
                composer,
                when {
                    jobs.value.isEmpty() && promotedBlock.value == null -> {
                        val empLabel = buildEmptyJobTitle(selectedSubCategoryId, entryCategoryId, categories, baseKeyword)
                        "暂无「" + empLabel + "」职位，为你推荐相关职位"
                    }
                    else -> "以下为相关职位"
                }
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
