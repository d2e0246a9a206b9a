package app.ui.compose

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.theme.AppColors

/** A form's unsaved-changes flag, as the screens' save and sync steps read and set it. */
interface ResumeGuard {
    fun isDirty(): Boolean
    fun setDirty(dirty: Boolean)
}

/**
 * What rememberDirtyFormGuard hands a form: [setDialogVisible] shows or hides the leave dialog,
 * [onLeave] leaves the page, [isDirty] reads the flag; [setDirty] sets it and [allowExit] clears it
 * so that a saved form leaves without asking.
 */
class DirtyFormGuardState(
    showBackDialog: (Boolean) -> Unit,
    private val pendingExit: (Boolean) -> Unit,
    private val allowAutoExit: () -> Unit,
    onBack: () -> Unit,
    isDirty: () -> Boolean,
) : ResumeGuard {
    @JvmField val setDialogVisible: (Boolean) -> Unit = showBackDialog
    @JvmField val onLeave: () -> Unit = onBack
    @JvmField val isDirty: () -> Boolean = isDirty

    override fun isDirty(): Boolean = isDirty.invoke()

    override fun setDirty(dirty: Boolean) = pendingExit(dirty)

    fun allowExit() = allowAutoExit()

    /** The page's back arrow: leaves at once when clean, asks first when dirty. */
    fun requestBack() = DialogVisibilityAction(this, 2).invoke()
}

/** The leave dialog's confirm button: hides the dialog and leaves. */
@Composable
fun DirtyFormGuardFirstButton(guard: DirtyFormGuardState) {
    TextButton(onClick = remember(guard) { { DialogVisibilityAction(guard, 0).invoke(); Unit } }) { Text("离开", color = AppColors.danger) }
}

/** The leave dialog's dismiss button: hides the dialog and stays. */
@Composable
fun DirtyFormGuardSecondButton(guard: DirtyFormGuardState) {
    TextButton(onClick = remember(guard) { { DialogVisibilityAction(guard, 1).invoke(); Unit } }) { Text("继续编辑", color = AppColors.primary) }
}

/** The leave dialog's title and text. */
object DirtyFormGuardLambdas {
    val title: @Composable () -> Unit = { Text("放弃修改？") }
    val text: @Composable () -> Unit = { Text("当前修改尚未保存，离开后将丢失。") }
}
