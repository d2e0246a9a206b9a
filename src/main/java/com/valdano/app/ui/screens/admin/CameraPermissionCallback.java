/*
 * Handles the camera permission result for photo capture on the admin web screen. When permission
 * is granted, the captured context, pending requests, launcher and both state holders go straight
 * to AdminWebScreenKt.launchCamera. When it is denied, a toast asks the user to allow camera
 * permission to take photos, and the pending file request is answered with null.
 */
package com.valdano.app.ui.screens.admin;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CameraPermissionCallback implements Function1 {
    public final Context $context;
    public final AdminWebPendingRequests $pendingRequests;
    public final ActivityResultLauncher $permissionLauncher;
    public final MutableState $cameraPending$delegate;
    public final MutableState $photoState$delegate;

    /**
     * The launcher and both MutableState holders are not read here; they are only passed on
     * unchanged to launchCamera.
     */
    public CameraPermissionCallback(Context context, AdminWebPendingRequests adminWebPendingRequests, ActivityResultLauncher permissionLauncher, MutableState cameraPending, MutableState photoState) {
        this.$context = context;
        this.$pendingRequests = adminWebPendingRequests;
        this.$permissionLauncher = permissionLauncher;
        this.$cameraPending$delegate = cameraPending;
        this.$photoState$delegate = photoState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean; unboxing null throws NullPointerException.
        boolean granted = (Boolean) obj;
        Context context = this.$context;
        AdminWebPendingRequests adminWebPendingRequests = this.$pendingRequests;
        if (granted) {
            AdminWebScreenKt.launchCamera(
                    context, adminWebPendingRequests, this.$permissionLauncher,
                    this.$cameraPending$delegate, this.$photoState$delegate);
        } else {
            // A duration of 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "请允许相机权限后拍摄照片", 0).show();
            adminWebPendingRequests.deliverFiles(null);
        }
        return Unit.INSTANCE;
    }
}
