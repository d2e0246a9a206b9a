/*
 * A click action tied to an index and a MutableState; the constructor used sets the mode, which
 * decides what invoke does with them and which kind of value the state receives.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class IndexedClickAction implements Function0 {
    public final int mode;
    public final Function1 onAction;
    public final int index;
    public final MutableState state;

    public IndexedClickAction(int index, MutableState state, Function1 onAction) {
        this.mode = 0;
        this.onAction = onAction;
        this.index = index;
        this.state = state;
    }

    public IndexedClickAction(Function1 onAction, int index, RowScopeInstance rowScopeInstance, MutableState state) {
        this.mode = 1;
        this.onAction = onAction;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        MutableState state = this.state;
        int index = this.index;
        Function1 onAction = this.onAction;
        switch (this.mode) {
            case 0:
                // Mode 0 reports the index first, then writes false to the state; for index 2,
                // onAction receives 2 before the state changes.
                onAction.invoke(Integer.valueOf(index));
                int i = JobEditScreenKt.DefaultRegionFlags;
                state.setValue(false);
                break;
            default:
                // Mode 1 accepts a null onAction: instead of calling it, it writes a fixed message
                // string into the state.
                if (onAction != null) {
                    onAction.invoke(Integer.valueOf(index));
                } else {
                    state.setValue("支付入口未初始化");
                }
                break;
        }
        return unitValue;
    }
}
