/*
 * Three banner actions, each holding a fixed display label read by getLabel; MineVipActionHandler
 * routes ACTIVATE differently from the other two.
 */
package com.valdano.app.ui.screens.mine;


public enum PilotBannerAction {
    OPEN("去升级"),
    RENEW("续费"),
    ACTIVATE("咨询激活");

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    PilotBannerAction(String str) {
        this.label = str;
    }

    public final String getLabel() {
        return this.label;
    }
}
