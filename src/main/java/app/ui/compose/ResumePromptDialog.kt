/*
 * Declares the public resume prompt dialog, which takes a prompt plus confirm and dismiss
 * callbacks.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import com.valdano.app.util.ResumePrompt

@Composable
fun PublicResumePromptDialog(
    prompt: ResumePrompt,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
): Unit {
    throw NullPointerException()
}
