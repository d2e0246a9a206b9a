package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

/**
 * Hides the dialog before calling permissionRequester. Kind 0 passes the "video/mp4" type, and any
 * other kind passes the storage permission name.
 */
public final class MediaPermissionAction implements z1.a_2 {
    public final int kind;
    public final e.m_2 permissionRequester;
    public final MutableState showDialogState;

    public MediaPermissionAction(e.m_2 permissionRequester, MutableState showDialogState, int kind) {
        this.kind = kind;
        this.permissionRequester = permissionRequester;
        this.showDialogState = showDialogState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.showDialogState.setValue(Boolean.FALSE);
                this.permissionRequester.a("video/mp4");
                return l1.A_2.a;
            }
            default: {
                this.showDialogState.setValue(Boolean.FALSE);
                this.permissionRequester.a("android.permission.WRITE_EXTERNAL_STORAGE");
                return l1.A_2.a;
            }
        }
    }
}
