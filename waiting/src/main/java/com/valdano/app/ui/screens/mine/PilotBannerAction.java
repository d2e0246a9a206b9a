package com.valdano.app.ui.screens.mine;

import androidx.core.view.l0_2;

/**
 * Each constant carries its button label. MineVipActionHandler treats ACTIVATE as the recharge
 * case.
 */
public enum PilotBannerAction {
    OPEN("去升级"),
    RENEW("续费"),
    ACTIVATE("咨询激活");

    private static final s1.a_2 $ENTRIES = l0_2.k(values());
    private final String label;

    PilotBannerAction(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }
}
