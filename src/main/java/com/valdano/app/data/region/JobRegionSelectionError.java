/*
 * Three error kinds for a job region selection, which $ENTRIES keeps in declaration order, so
 * ordinals follow that order.
 */
package com.valdano.app.data.region;


import kotlin.enums.EnumEntries;

public enum JobRegionSelectionError {
    INVALID,
    CROSS_CITY,
    LIMIT;
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
