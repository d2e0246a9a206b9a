/*
 * Drives a leave-with-unsaved-changes dialog through the shared DirtyFormGuardState. Kind 0 hides
 * the dialog and then leaves, and kind 1 only hides it. Any other kind checks isDirty: a dirty
 * form opens the dialog, and a clean one leaves at once.
 */
package app.ui.compose;

import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;

public final class DialogVisibilityAction implements kotlin.jvm.functions.Function0 {
    public final DirtyFormGuardState holder;
    public final int kind;

    public DialogVisibilityAction(DirtyFormGuardState dirtyFormGuardState, int i) {
        this.kind = i;
        this.holder = dirtyFormGuardState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        DirtyFormGuardState dirtyFormGuardState = this.holder;
        switch (i) {
            case 0:
                dirtyFormGuardState.setDialogVisible.invoke(Boolean.FALSE);
                dirtyFormGuardState.onLeave.invoke();
                break;
            case 1:
                dirtyFormGuardState.setDialogVisible.invoke(Boolean.FALSE);
                break;
            default:
                int index = ResumeEditScreenKt.DEFAULT_INDEX;
                // isDirty is read when invoke runs, not when the action is built, so edits made
                // after construction are taken into account.
                if (((Boolean) dirtyFormGuardState.isDirty.invoke()).booleanValue()) {
                    dirtyFormGuardState.setDialogVisible.invoke(Boolean.TRUE);
                    break;
                } else {
                    dirtyFormGuardState.onLeave.invoke();
                    break;
                }
        }
        return unitValue;
    }
}
