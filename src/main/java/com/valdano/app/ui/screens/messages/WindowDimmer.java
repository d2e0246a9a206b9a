/*
 * Removes the background dim behind a window by setting its dim amount to 0 when invoked.
 */
package com.valdano.app.ui.screens.messages;

import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WindowDimmer implements Function0 {
    public final int variant;
    /**
     * May be null, in which case invoke does nothing.
     */
    public final Window window;

    public WindowDimmer(Window window, int variant) {
        this.variant = variant;
        this.window = window;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing. Dim amount runs from 0 to 1, and 0.0f leaves no dimming
        // behind the window.
        switch (this.variant) {
            case 0:
                Window window = this.window;
                if (window != null) {
                    window.setDimAmount(0.0f);
                }
                return Unit.INSTANCE;
            default:
                Window targetWindow = this.window;
                if (targetWindow != null) {
                    targetWindow.setDimAmount(0.0f);
                }
                return Unit.INSTANCE;
        }
    }
}
