/*
 * Draws the footer at the end of the search results. It shows a loading text while another page is
 * being fetched, an end-of-list text once everything is loaded, and nothing otherwise.
 */
package com.valdano.app.ui.screens.common.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

internal class LoadMoreFooter(
    private val allLoaded: Boolean,
    private val isLoadingMore: MutableState<Boolean>
) : (LazyItemScope, Composer, Int) -> Unit {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    1701440052,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.common.search.SearchScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SearchScreen.kt:826)"
                )
            }
            // Loading takes priority over allLoaded. allLoaded is a plain value fixed when this
            // object is built, while isLoadingMore is read from state, so only its changes
            // recompose the footer.
            if (isLoadingMore.value) {
                composer.startReplaceGroup(-1616132416)
                renderFooterText(composer, "加载中...")
                composer.endReplaceGroup()
            } else if (allLoaded) {
                composer.startReplaceGroup(-1616130113)
                renderFooterText(composer, "没有更多了")
                composer.endReplaceGroup()
            } else {
                // This empty group has its own key, which keeps all three branches distinct.
                // Switching between them replaces the earlier text instead of reusing its slot.
                composer.startReplaceGroup(1439627960)
                composer.endReplaceGroup()
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
