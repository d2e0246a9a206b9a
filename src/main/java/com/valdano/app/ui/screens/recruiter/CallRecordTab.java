/*
 * Two call-record tabs, each carrying a fixed display label that getLabel returns.
 */
package com.valdano.app.ui.screens.recruiter;

public enum CallRecordTab {
    OUTBOUND("我拨出的"),
    INBOUND("打给我的");

    /**
     * Built once from values() when the class loads, so getEntries returns the same instance on
     * every call.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    CallRecordTab(String label) {
        this.label = label;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
