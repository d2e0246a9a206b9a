package com.valdano.app.data.store;

import androidx.core.view.l0_2;

public enum BrowseRegionMode {
    SITE,
    AUTO,
    MANUAL,
    ALL;
    /**
     * Built from values(), so entry order is the declaration order.
     */
    private static final enums.EnumEntryList $ENTRIES = l0_2.k(values());
}
