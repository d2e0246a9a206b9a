/*
 * Dialog confirm action that hides the dialog through showDialogState and then fires the captured
 * launcher with a string input: a video MIME type for kind 0, and the external-storage write
 * permission for any other kind.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

public final class MediaPermissionAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.activity.result.ActivityResultLauncher permissionRequester;
    public final MutableState showDialogState;

    public MediaPermissionAction(androidx.activity.result.ActivityResultLauncher permissionRequester, MutableState showDialogState, int kind) {
        this.kind = kind;
        this.permissionRequester = permissionRequester;
        this.showDialogState = showDialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // The dialog flag is cleared before launch, so it is already false even if launch
                // throws.
                this.showDialogState.setValue(Boolean.FALSE);
                this.permissionRequester.launch("video/mp4");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                this.showDialogState.setValue(Boolean.FALSE);
                this.permissionRequester.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
