/*
 * A click callback that sends a fixed route string to onNavigate and returns Unit: variant 0 sends
 * "admin_web", and every other variant sends "company_manage".
 */
package com.valdano.app.ui.screens.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MineNavigationAction implements Function0 {
    public final int variant;
    public final Function1 onNavigate;

    /**
     * Takes the callback first and the variant second; any variant other than 0 falls to the
     * "company_manage" branch.
     */
    public MineNavigationAction(Function1 onNavigate, int i) {
        this.variant = i;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function1 onNavigate = this.onNavigate;
        switch (this.variant) {
            case 0:
                int i = PilotMineRecruiterKt.MINE_RECRUITER_INDEX;
                onNavigate.invoke("admin_web");
                return unit;
            default:
                int i2 = PilotMineRecruiterKt.MINE_RECRUITER_INDEX;
                onNavigate.invoke("company_manage");
                return unit;
        }
    }
}
