/*
 * Writes one fixed value into a single Compose MutableState when invoked, then returns Unit. The
 * integer kind, fixed at construction, chooses the value: null, TRUE, FALSE, Kotlin's empty list,
 * or the negation of the current value. Each instance carries exactly one state and one kind, so
 * this one class serves many different click handlers. Kind 13 also reports a gate event after
 * writing.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.MutableState;

import com.valdano.app.ui.screens.resume.SeekerRegisterTracker;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class FilterResetAction implements Function0 {
    public final MutableState state;
    /**
     * Selects the branch in invoke. Values 0 to 19 have explicit cases. Any other value falls
     * through to default, which writes null just as kinds 0, 1, 4 and 17 do.
     */
    public final int kind;

    public FilterResetAction(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit UNIT = Unit.INSTANCE;
        MutableState state = this.state;
        switch (this.kind) {
            case 0:
                state.setValue(null);
                return UNIT;
            case 1:
                state.setValue(null);
                return UNIT;
            case 2:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 3:
                state.setValue(Boolean.TRUE);
                return UNIT;
            case 4:
                state.setValue(null);
                return UNIT;
            case 5:
                // Kind 5 toggles the state: it reads the current value and writes its negation, so
                // TRUE becomes FALSE and FALSE becomes TRUE. The state must already hold a
                // Boolean; a null value would throw a NullPointerException when it is unboxed.
                state.setValue(!((Boolean) state.getValue()));
                return UNIT;
            case 6:
                state.setValue(Boolean.TRUE);
                return UNIT;
            case 7:
                state.setValue(Boolean.TRUE);
                return UNIT;
            case 8:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 9:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 10:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 11:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 12:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 13:
                state.setValue(Boolean.FALSE);
                // Kind 13 first sets the state to FALSE, and only then reports a "cancel" gate
                // event with source "home_tip" through the tracker singleton.
                final SeekerRegisterTracker tracker = SeekerRegisterTracker.INSTANCE;
                tracker.recordGate("cancel", "home_tip");
                return UNIT;
            case 14:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 15:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 16:
                // Kind 16 resets the state to the shared empty list rather than null, so readers
                // of this state still get a List.
                state.setValue(EmptyList.INSTANCE);
                return UNIT;
            case 17:
                state.setValue(null);
                return UNIT;
            case 18:
                state.setValue(Boolean.FALSE);
                return UNIT;
            case 19:
                state.setValue(Boolean.FALSE);
                return UNIT;
            default:
                state.setValue(null);
                return UNIT;
        }
    }
}
