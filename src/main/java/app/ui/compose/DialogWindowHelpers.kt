package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat

object DialogWindowHelpers {
    /** Called inside a Dialog: lets its window draw behind the system bars; the content pads for insets itself. */
    @Composable
    fun EdgeToEdgeDialogWindow() {
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window ?: return
        SideEffect { WindowCompat.setDecorFitsSystemWindows(window, false) }
    }
}
