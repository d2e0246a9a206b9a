/*
 * Enumerates three results of agreeing to legal terms, with a Kotlin entries list built from
 * values().
 */
package com.valdano.app.data.legal;


import kotlin.enums.EnumEntries;

public enum LegalAgreeResult {
    OK,
    OUTDATED,
    FAILED;

    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
