package com.valdano.app.ui.screens.vip;

import androidx.core.view.l0_2;

import enums.EnumEntryList;

public enum RecruitPerkIcon {
    TOP,
    AUTO_REFRESH,
    CHAT,
    CONTACTS,
    NO_RENEW;

    /**
     * $ENTRIES is built from values(), so it follows declaration order.
     */
    private static final EnumEntryList $ENTRIES = l0_2.k(values());
}
