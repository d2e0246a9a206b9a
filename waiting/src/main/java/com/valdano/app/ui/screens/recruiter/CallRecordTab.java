package com.valdano.app.ui.screens.recruiter;

/**
 * The declaration order sets the order of values() and getEntries().
 */
public enum CallRecordTab {
    OUTBOUND("我拨出的"),
    INBOUND("打给我的");

    private static final s1.a_2 $ENTRIES = androidx.core.view.l0_2.k(values());
    private final String label;

    CallRecordTab(String label) {
        this.label = label;
    }

    public static s1.a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getLabel() {
        return this.label;
    }
}
