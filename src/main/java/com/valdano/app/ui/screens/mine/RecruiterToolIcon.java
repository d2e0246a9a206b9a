/*
 * Thirteen recruiter tool icons, each carrying one SVG path data string that getPathData returns.
 * Several subpaths share one string, and each subpath starts with an M command.
 */
package com.valdano.app.ui.screens.mine;


public enum RecruiterToolIcon {
    SHOP("M6 2L3 6v14a2 2 0 0 0 2 2h14a2 2 0 0 0 2-2V6l-3-4z M3 6h18 M16 10a4 4 0 0 1-8 0"),
    ORDER("M14 2H6a2 2 0 0 0-2 2v16a2 2 0 0 0 2 2h12a2 2 0 0 0 2-2V8z M14 2v6h6 M16 13H8 M16 17H8"),
    IDENTITY("M16 21v-2a4 4 0 0 0-4-4H5a4 4 0 0 0-4 4v2 M8.5 3a4 4 0 1 1 0 8a4 4 0 1 1 0-8 M17 11l2 2l4-4"),
    COMPANY_CERT("M12 22s8-4 8-10V5l-8-3l-8 3v7c0 6 8 10 8 10z M9 11.5l2 2l4-4"),
    PUBLISH("M12 2a10 10 0 1 1 0 20a10 10 0 1 1 0-20 M12 8v8 M8 12h8"),
    HISTORY("M12 3a9 9 0 1 1 0 18a9 9 0 1 1 0-18 M12 7v5l4 2 M7 4H3v4 M3.5 7.5A10 10 0 0 1 12 2"),
    JOB_MANAGE("M4 7h16a2 2 0 0 1 2 2v10a2 2 0 0 1-2 2H4a2 2 0 0 1-2-2V9a2 2 0 0 1 2-2z M16 21V5a2 2 0 0 0-2-2h-4a2 2 0 0 0-2 2v16"),
    COMPANY_MANAGE("M5 3h14a1 1 0 0 1 1 1v16a1 1 0 0 1-1 1H5a1 1 0 0 1-1-1V4a1 1 0 0 1 1-1z M8 8h2 M14 8h2 M8 12h2 M14 12h2 M10 21v-4h4v4"),
    DATA("M6 20v-6 M12 20V6 M18 20v-9"),
    FAVORITE("M12 3l2.9 5.9l6.5.9l-4.7 4.6l1.1 6.5l-5.8-3.1l-5.8 3.1l1.1-6.5l-4.7-4.6l6.5-.9z"),
    DIAL("M22 16.92v3a2 2 0 0 1-2.18 2a19.79 19.79 0 0 1-8.63-3.07a19.5 19.5 0 0 1-6-6a19.79 19.79 0 0 1-3.07-8.67A2 2 0 0 1 4.11 2h3a2 2 0 0 1 2 1.72c.13.95.36 1.88.7 2.76a2 2 0 0 1-.45 2.11L8.09 9.91a16 16 0 0 0 6 6l1.32-1.27a2 2 0 0 1 2.11-.45c.88.34 1.81.57 2.76.7A2 2 0 0 1 22 16.92z M16 2h6v6 M15 9l7-7"),
    SUB_ACCOUNT("M17 21v-2a4 4 0 0 0-4-4H5a4 4 0 0 0-4 4v2 M9 3a4 4 0 1 1 0 8a4 4 0 1 1 0-8 M23 21v-2a4 4 0 0 0-3-3.87 M16 3.13a4 4 0 0 1 0 7.75"),
    SERVICE("M3 18v-6a9 9 0 0 1 18 0v6 M21 19a2 2 0 0 1-2 2h-1a2 2 0 0 1-2-2v-3a2 2 0 0 1 2-2h3z M3 19a2 2 0 0 0 2 2h1a2 2 0 0 0 2-2v-3a2 2 0 0 0-2-2H3z");

    /**
     * A Kotlin enum entries list built from values(), so it follows declaration order; moving a
     * constant changes its ordinal and its place in this list.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    /**
     * Uses standard SVG path commands, with upper case for absolute and lower case for relative
     * coordinates. Some numbers run together, as in ".95.36", which means .95 then .36, so any
     * edit must stay valid in that syntax.
     */
    private final String pathData;

    RecruiterToolIcon(String str) {
        this.pathData = str;
    }

    public final String getPathData() {
        return this.pathData;
    }
}
