package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.MutableState;

/**
 * Calls dismissAuditBanner with the same four values. Kind 0 passes true and any other kind passes
 * false.
 */
public final class JobManageRefreshAction implements z1.a_2 {
    public final int kind;
    public final z1.c_2 onChange;
    public final L1.B_2 scope;
    public final MutableState stateA;
    public final MutableState stateB;

    public JobManageRefreshAction(L1.B_2 coroutineScope, z1.c_2 onChange,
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
                return l1.A_2.a;
            default:
                JobManageScreenKt.dismissAuditBanner(this.scope, this.onChange, this.stateA, this.stateB, false);
                return l1.A_2.a;
        }
    }
}
