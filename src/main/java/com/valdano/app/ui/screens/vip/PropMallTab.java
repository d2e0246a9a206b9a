/*
 * Names the two tabs of the prop mall, MALL and MINE.
 */
package com.valdano.app.ui.screens.vip;


import kotlin.enums.EnumEntries;

public enum PropMallTab {
    MALL,
    MINE;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
