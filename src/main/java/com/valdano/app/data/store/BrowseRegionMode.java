/*
 * Four browse region modes, which $ENTRIES keeps in declaration order.
 */
package com.valdano.app.data.store;


public enum BrowseRegionMode {
    SITE,
    AUTO,
    MANUAL,
    ALL;
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
