/*
 * Guards a form against being left with unsaved changes. Remembered dirty and dialog-visible flags
 * are shared by the returned state, the back handler and the dialog. Once callers mark the form
 * dirty, the back key opens the dialog instead of leaving.
 */
package app.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/** 表单守卫：启用时拦截返回键并弹出确认对话框 */
@Composable
fun rememberDirtyFormGuard(onBack: () -> Unit): DirtyFormGuardState {
    val isDirty = remember { mutableStateOf(false) }
    val showExitDialog = remember { mutableStateOf(false) }
    // Keyed on onBack, so a new callback rebuilds the state object while both flags keep their
    // values.
    val guard = remember(onBack) {
        DirtyFormGuardState(
            showBackDialog = { showExitDialog.value = it },
            pendingExit = { isDirty.value = it },
            allowAutoExit = { isDirty.value = false },
            onBack = onBack,
            isDirty = { isDirty.value },
        )
    }

    BackHandler(enabled = isDirty.value) {
        showExitDialog.value = true
    }

    if (showExitDialog.value) {
        AlertDialog(
            onDismissRequest = { showExitDialog.value = false },
            confirmButton = { DirtyFormGuardFirstButton(guard) },
            dismissButton = { DirtyFormGuardSecondButton(guard) },
            title = DirtyFormGuardLambdas.title,
            text = DirtyFormGuardLambdas.text,
        )
    }

    return guard
}
