/*
 * Callback that writes a fixed string into a captured state. Every kind runs the same write, so
 * only the captured value and state decide the effect.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetTextAction implements Function0 {
    public final int kind;
    public final String value;
    public final MutableState state;

    public SetTextAction(String str, int i, MutableState arg_value) {
        kind = i;
        value = str;
        state = arg_value;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        String str = value;
        MutableState target = state;
        int kind = this.kind;
        switch (kind) {
            case 0:
                int i = ResumeEditScreenKt.classInitMarker;
                // Writes even when the state already holds an equal string; whether that triggers
                // recomposition depends on the state's own policy.
                target.setValue(str);
                break;
            case 1:
                int i2 = ResumeEditScreenKt.classInitMarker;
                target.setValue(str);
                break;
            default:
                int i3 = ResumeEditScreenKt.classInitMarker;
                target.setValue(str);
                break;
        }
        return unit;
    }
}
