/*
 * A no-argument action that reports a boolean to onToggle and returns Unit; the mode fixed at
 * construction decides whether the captured flag is sent inverted or unchanged.
 */
package com.valdano.app.ui.screens.recruiter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class BooleanToggleAction implements Function0 {
    public final int mode;
    public final Function1 onToggle;
    public final boolean flag;

    public BooleanToggleAction(int mode, boolean flag, Function1 onToggle) {
        this.mode = mode;
        this.onToggle = onToggle;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        Function1 onToggle = this.onToggle;
        boolean flag = this.flag;
        // Mode 0 inverts, so a captured flag of true sends false; every other mode value sends the
        // flag as captured.
        switch (this.mode) {
            case 0:
                int i = CompanyVerifyScreenKt.COMPANY_CERT_IMAGE_MAX;
                onToggle.invoke(Boolean.valueOf(!flag));
                break;
            default:
                int i2 = JobSalaryDetailScreenKt.defaultIndex;
                onToggle.invoke(Boolean.valueOf(flag));
                break;
        }
        return unitValue;
    }
}
