/*
 * Shows a text button with shared static content whose click runs a remembered
 * ChatDetailDismissAction built from the UI state, the callback and the constant 1.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
internal fun CompleteResumeButton(
    onCompleteResume: () -> Unit,
    ui: ChatDetailUiState,
) {
    // Remembered with onCompleteResume as its only key, so the action is rebuilt only when that
    // callback changes.
    TextButton(
        onClick = remember(onCompleteResume) { ChatDetailDismissAction(ui, onCompleteResume, 1) },
        content = ComposableSingletonsChatDetailScreenKt.completeResumeButtonContent,
    )
}
