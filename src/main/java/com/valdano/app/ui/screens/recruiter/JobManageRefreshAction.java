/*
 * Zero-argument action that forwards its coroutine scope, onChange callback and two states to
 * JobManageScreenKt.dismissAuditBanner. Only the final boolean argument depends on kind: it is
 * true for kind 0 and false for every other kind.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

public final class JobManageRefreshAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onChange;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;

    /**
     * The parameter order differs from the field order because kind comes last. Any kind other
     * than 0, including negative values, selects the false branch.
     */
    public JobManageRefreshAction(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.jvm.functions.Function1 onChange,
                                  MutableState stateA, MutableState stateB, int kind) {
        this.kind = kind;
        this.scope = coroutineScope;
        this.onChange = onChange;
        this.stateA = stateA;
        this.stateB = stateB;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                JobManageScreenKt.dismissAuditBanner(this.scope, this.onChange, this.stateA, this.stateB, true);
                return kotlin.Unit.INSTANCE;
            default:
                JobManageScreenKt.dismissAuditBanner(this.scope, this.onChange, this.stateA, this.stateB, false);
                return kotlin.Unit.INSTANCE;
        }
    }
}
