package com.valdano.app.ui.screens.admin;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.compose.runtime.MutableState;
import androidx.core.view.o0;
import androidx.core.view.p0;
import androidx.core.view.q0_2;
import androidx.core.view.r0_2;
import androidx.core.view.u_2;

import functions.NoArgAction;

import lang.UnitValue;

/**
 * Kind 0 needs payload to be a MutableState and owner an AdminWebPendingRequests. Any other kind
 * needs owner to be a Window and payload a View.
 */
public final class AdminWebAction implements NoArgAction {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public AdminWebAction(
            int kind,
            Object owner,
            Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                // Clear the flag and answer the pending request with no files
                MutableState state = (MutableState) payload;
                // The flag is cleared before the request is answered with no files.
                state.setValue(Boolean.FALSE);
                ((AdminWebPendingRequests) owner).deliverFiles(null);
                return unit;
            }
            default: {
                Window window = (Window) owner;
                if (Build.VERSION.SDK_INT >= 30) {
                    View view = (View) payload;
                    new u_2(view, 13).c = view;
                }
                int sdk = Build.VERSION.SDK_INT;
                r0_2 controller;
                // The controller class is chosen by API level: 35 and up, 30 to 34, and below 30.
                if (sdk >= 35) {
                    controller = new q0_2(window);
                } else if (sdk >= 30) {
                    controller = new p0(window);
                } else {
                    controller = new o0(window);
                }
                controller.A0(true);
                controller.z0(true);
                return unit;
            }
        }
    }
}
