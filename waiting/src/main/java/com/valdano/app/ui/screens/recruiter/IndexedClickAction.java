package com.valdano.app.ui.screens.recruiter;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.MutableState;

import functions.NoArgAction;
import functions.ValueCallback2;
import lang.UnitValue;

/**
 * This reports a clicked index. Mode 0 requires onAction and then sets state to false. Mode 1
 * allows a null onAction and writes an error message into state instead.
 */
public final class IndexedClickAction implements NoArgAction {
    public final int mode;
    public final ValueCallback2 onAction;
    public final int index;
    public final MutableState state;

    public IndexedClickAction(int index, MutableState state, ValueCallback2 onAction) {
        this.mode = 0;
        this.onAction = onAction;
        this.index = index;
        this.state = state;
    }

    /**
     * In this mode state holds a String message rather than a Boolean.
     */
    public IndexedClickAction(ValueCallback2 onAction, int index, RowScopeInstance rowScopeInstance, MutableState state) {
        this.mode = 1;
        this.onAction = onAction;
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        MutableState state = this.state;
        int index = this.index;
        ValueCallback2 onAction = this.onAction;
        switch (this.mode) {
            case 0:
                onAction.invoke(Integer.valueOf(index));
                int i = JobEditScreenKt.DefaultRegionFlags;
                state.setValue(false);
                break;
            default:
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
