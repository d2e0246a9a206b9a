/*
 * Renders a TextButton whose content comes from a shared singleton composable. Its click handler
 * is made by RegionGroupRowScopeUpdate from two shared states, ocrFailMsg and imagePickerTarget.
 * The handler is remembered in the composer on first composition and the same instance is reused
 * on every recomposition.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CompanyVerifyScreenRetryButton(
    private val ocrFailMsg: MutableState<String?>,
    private val imagePickerTarget: MutableState<String?>,
) {
    @Composable
    fun invoke(
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1247402576,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen.<anonymous>.<anonymous> (CompanyVerifyScreen.kt:426)"
                )
            }
            composer.startReplaceGroup(-1219811984)
            // Composer.Empty marks an unused slot, and only then is the handler built and saved.
            // The states captured on first composition therefore stay in use even if other
            // instances are passed later.
            var source: Any? = composer.rememberedValue()
            if (source == Composer.Empty) {
                source = RegionGroupRowScopeUpdate(
                    7,
                    ocrFailMsg,
                    imagePickerTarget
                )
                composer.updateRememberedValue(source)
            }
            val onClick: () -> Unit = source as () -> Unit
            composer.endReplaceGroup()
            TextButton(
                onClick = onClick,
                content = `ComposableSingletons$CompanyVerifyScreenKt`.retryButtonContent
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
