/*
 * Lists the four load states of the prop mall: loading, ready, error and disabled.
 */
package com.valdano.app.ui.screens.vip;


import kotlin.enums.EnumEntries;

public enum PropMallLoad {
    LOADING,
    READY,
    ERROR,
    DISABLED;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
