/*
 * Enumerates four list modes, two recommend variants, SEARCH and FALLBACK, with cached entries.
 */
package com.valdano.app.ui.screens.talents;


public enum TalentListMode {
    RECOMMEND_ALL,
    RECOMMEND_JOB,
    SEARCH,
    FALLBACK;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
