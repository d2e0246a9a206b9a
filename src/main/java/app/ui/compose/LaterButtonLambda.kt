package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.theme.AppColors

/**
 * 稍后再说按钮
 */
object LaterButtonLambda {
    @Composable
    operator fun invoke(
        textButton: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // Skip only when the 0x11 mask reads exactly 0x10 and the composer allows skipping; 0x11
        // or 0x00 redraws the text.
        if (((changed and 0x11) == 0x10) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // This start must pair with the end below, which checks the same tracing state.
                traceEventStart(
                    1947952969,changed,-1,
                    "" +
                            "com.example.app.ui.components.ComposableSingletons" +
                            "\$MemberInvitePromptKt.lambda-2.<anonymous>" +
                            " (MemberInvitePrompt.kt:117)"
                )
            }
            Text(
                text = "稍后再说",
                color = AppColors.getTextSecondary()
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
