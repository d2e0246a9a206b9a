package com.valdano.app.ui.screens.vip;

import androidx.core.view.l0_2;

import enums.EnumEntryList;

public enum PropMallLoad {
    LOADING,
    READY,
    ERROR,
    DISABLED;

    /**
     * $ENTRIES is built from values(), so it follows declaration order.
     */
    private static final EnumEntryList $ENTRIES = l0_2.k(values());
}
