package com.valdano.app.ui.screens.talents;


/**
 * Enumerates two card tag constants, ACTIVE and SEEKING, with cached entries.
 */
enum TalentCardTagKind {
    ACTIVE,
    SEEKING;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
