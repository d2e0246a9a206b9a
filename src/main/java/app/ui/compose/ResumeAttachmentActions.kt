package app.ui.compose

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

private typealias AttachmentAction = ResumeAttachmentAction

/**
 * The resume editor's upload card action under the names its caller passes: kind [startMode] of
 * ResumeAttachmentAction, which asks a new resume to be saved first ([toast]) and else opens
 * [launchPicker] for PDF and Word files.
 */
fun ResumeAttachmentAction(
    startMode: Int,
    launchPicker: ActivityResultLauncher<*>,
    isNew: Boolean,
    toast: MutableState<String?>,
): () -> Unit {
    val action = AttachmentAction(startMode, launchPicker, isNew, toast)
    return { action.invoke() }
}
