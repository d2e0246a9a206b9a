/*
 * Packs one of two no-argument actions, chosen by kind, with the owner and payload that the action
 * casts and uses. Kind 0 clears a MutableState Boolean flag and answers the pending file request
 * with null. Any other kind switches a window to light status bar and navigation bar appearance.
 */
package com.valdano.app.ui.screens.admin;

import android.view.View;
import android.view.Window;

import androidx.compose.runtime.MutableState;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class AdminWebAction implements Function0 {
    /**
     * The types of owner and payload depend on kind: kind 0 needs AdminWebPendingRequests and a
     * MutableState, while other kinds need a Window and a View. A mismatch throws
     * ClassCastException in invoke.
     */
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
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.kind) {
            case 0: {
                // Clear the flag and answer the pending request with no files
                MutableState state = (MutableState) payload;
                state.setValue(Boolean.FALSE);
                ((AdminWebPendingRequests) owner).deliverFiles(null);
                return unit;
            }
            default: {
                Window window = (Window) owner;
                WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, (View) payload);
                // Light appearance makes the system draw dark bar icons, suited to a light page
                // behind the bars.
                controller.setAppearanceLightStatusBars(true);
                controller.setAppearanceLightNavigationBars(true);
                return unit;
            }
        }
    }
}
