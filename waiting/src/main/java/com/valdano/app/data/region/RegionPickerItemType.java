package com.valdano.app.data.region;

import androidx.core.view.l0_2;

import enums.EnumEntryList;

public enum RegionPickerItemType {
    GROUP,
    MEMBER,
    DISTRICT;
    /**
     * Built from values(), so entry order is the declaration order.
     */
    private static final EnumEntryList $ENTRIES = l0_2.k(values());
}
