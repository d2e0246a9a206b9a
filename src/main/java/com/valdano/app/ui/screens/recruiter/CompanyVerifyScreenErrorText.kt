/*
 * Shows the caller's msg, then a blank line, then a fixed Chinese note asking the user to upload a
 * clearer business license image or contact support. The class only holds msg for the composable
 * body, which draws that text unless Compose lets it skip.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CompanyVerifyScreenErrorText(
    private val msg: String,
) {
    @Composable
    fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped only when the change flags report nothing changed and the composer
        // permits skipping.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    659218731,
                    changed,
                    -1,
                    "com.valdano.app.ui.screens.recruiter.CompanyVerifyScreen.<anonymous>.<anonymous> (CompanyVerifyScreen.kt:424)"
                )
            }
            Text(
                text = msg + "\n\n请重新上传清晰的营业执照图片，或联系专属客服协助处理。"
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
