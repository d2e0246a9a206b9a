/*
 * A click callback that routes a VIP-related tap to one of two callbacks. Each constructor fixes
 * the variant and what source holds: a PilotTool for variant 0 and a PilotBannerText for variant
 * 1. invoke reads active and source to choose the route, calls exactly one callback and returns
 * Unit.
 */
package com.valdano.app.ui.screens.mine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MineVipActionHandler implements Function0 {
    public final int variant;
    public final boolean active;
    /**
     * Cast in invoke to the type the variant expects, so it must match the constructor that set
     * the variant.
     */
    public final Object source;
    public final Function1 onPrimary;
    public final Function1 onSecondary;

    public MineVipActionHandler(boolean active, Function1 onPrimary, Function1 onSecondary, PilotTool pilotTool) {
        this.variant = 0;
        this.active = active;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.source = pilotTool;
    }

    public MineVipActionHandler(boolean active, PilotBannerText pilotBannerText, Function1 onPrimary, Function1 onSecondary) {
        this.variant = 1;
        this.active = active;
        this.source = pilotBannerText;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                Unit unit = Unit.INSTANCE;
                boolean active = this.active;
                Object source = this.source;
                Function1 onPrimary = this.onPrimary;
                Function1 onSecondary = this.onSecondary;
                int i = PilotMineRecruiterKt.MINE_RECRUITER_INDEX;
                // When active, the fixed route "consultant_call" goes to onPrimary; otherwise the
                // tool's own route goes to onSecondary.
                if (active) {
                    onPrimary.invoke("consultant_call");
                } else {
                    onSecondary.invoke(((PilotTool) source).getRoute());
                }
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                boolean active2 = this.active;
                Object source2 = this.source;
                Function1 onPrimary2 = this.onPrimary;
                Function1 onSecondary2 = this.onSecondary;
                int i2 = PilotMineRecruiterKt.MINE_RECRUITER_INDEX;
                // Only an active state whose banner action is not ACTIVATE goes to pricing. Active
                // with RENEW calls onPrimary("vip_pricing"), while active with ACTIVATE, or any
                // inactive state, calls onSecondary("vip_recharge").
                if (active2 && ((PilotBannerText) source2).getAction() != PilotBannerAction.ACTIVATE) {
                    onPrimary2.invoke("vip_pricing");
                } else {
                    onSecondary2.invoke("vip_recharge");
                }
                return unit2;
        }
    }
}
