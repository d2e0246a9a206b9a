/*
 * Builds two lambdas: one fills a tab's accessibility semantics from its label and selection flag,
 * and the other passes typed text on to a callback only when a flag is set.
 */
package app.navigation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected

internal fun ExperienceFieldCallback(target: TabItem, selected: Boolean): (SemanticsPropertyReceiver) -> Unit = { it: SemanticsPropertyReceiver ->
    it.contentDescription = target.label
    it.selected = selected
}

// Forwards the text only while editing is enabled.
internal fun ExperienceFieldCallback(selected: Boolean, target: (String) -> Unit): (String) -> Unit = { s: String ->
    if (selected) {
        // When selected is false, the typed text is silently dropped.
        target(s)
    }
}
