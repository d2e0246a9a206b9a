/*
 * Renders a TextButton whose content comes from a shared singleton composable. Its click handler
 * is a RecruiterMultiAction holding the coroutine scope, the Android context and three shared
 * states: ocrFailMsg, supportPhone and toast. The handler is remembered in the composer and
 * rebuilt whenever scope or context is a different instance, so a new Context or scope reaches the
 * handler. The MutableState arguments are not compared.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlinx.coroutines.CoroutineScope

internal class CompanyVerifyScreenSupportButton(
    private val scope: CoroutineScope,
    private val context: Context,
    private val ocrFailMsg: MutableState<String?>,
    private val supportPhone: MutableState<String?>,
    private val toast: MutableState<String?>,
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
                    1012129038,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen.<anonymous>.<anonymous> (CompanyVerifyScreen.kt:434)"
                )
            }
            composer.startReplaceGroup(-1219802710)
            // changedInstance compares by reference. Using or rather than || evaluates both calls,
            // so the composer's slot reads happen in the same order on every pass.
            val inputsChanged: Boolean = composer.changedInstance(scope) or composer.changedInstance(context)
            var source: Any? = composer.rememberedValue()
            // A new handler is built on first composition, when the slot is Composer.Empty, or
            // when either instance changed, and is then stored for later passes.
            if (inputsChanged || source == Composer.Empty) {
                source = RecruiterMultiAction(
                    scope,
                    context,
                    ocrFailMsg,
                    supportPhone,
                    toast
                )
                composer.updateRememberedValue(source)
            }
            val onClick: () -> Unit = source as () -> Unit
            composer.endReplaceGroup()
            TextButton(
                onClick = onClick,
                content = `ComposableSingletons$CompanyVerifyScreenKt`.supportButtonContent
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
