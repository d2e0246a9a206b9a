/*
 * Renders a TextButton whose content comes from a shared singleton composable. Its click handler
 * is an ActionLambda built around the ocrReplaceInfo state, which holds a nullable pair of
 * strings. The handler is created on first composition, stored in the composer and reused
 * afterwards, so recomposing the button does not allocate a new lambda.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CompanyVerifyScreenReplaceButton(
    private val ocrReplaceInfo: MutableState<Pair<String, String>?>,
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
                    2133953158,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen.<anonymous>.<anonymous> (CompanyVerifyScreen.kt:457)"
                )
            }
            // Nothing is compared here: the handler is built only when the slot is Composer.Empty,
            // so it keeps the state instance captured first.
            composer.startReplaceGroup(-1219776578)
            val replaceInfoState: MutableState<Pair<String, String>?> = ocrReplaceInfo
            var source: Any? = composer.rememberedValue()
            if (source == Composer.Empty) {
                source = ActionLambda(
                    27,
                    replaceInfoState
                )
                composer.updateRememberedValue(source)
            }
            val onClick: () -> Unit = source as () -> Unit
            composer.endReplaceGroup()
            TextButton(
                onClick = onClick,
                content = `ComposableSingletons$CompanyVerifyScreenKt`.replaceConfirmButtonContent
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
