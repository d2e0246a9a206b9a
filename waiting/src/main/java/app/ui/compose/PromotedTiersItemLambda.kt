/*
 * Renders one promoted-tier card as the body of a lazy-list item, following the Compose calling
 * convention: it skips the work when the change flags and the composer allow it, and otherwise
 * wraps the card call in trace events while tracing is active.
 */
package app.ui.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object PromotedTiersItemLambda : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override operator fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // The body is skipped only when the bits under mask 0x11 equal 16 and the composer reports
        // that it may skip; in every other case the card is composed again.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1284302333,
                    changed,
                    -1,
                    "com.valdano.app.ui.components.ComposableSingletons\$PromotedTiersBlockKt.lambda-1.<anonymous> (PromotedTiersBlock.kt:220)",
                )
            }

            PromotedTierCard(composer)

            if (isTraceInProgress()) traceEventEnd()
        }
    }
}
