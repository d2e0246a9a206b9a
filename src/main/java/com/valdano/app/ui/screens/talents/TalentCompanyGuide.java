/*
 * Enumerates two guide constants, PENDING_JOB_DRAFT and COMPLETE_COMPANY, with cached entries.
 */
package com.valdano.app.ui.screens.talents;


public enum TalentCompanyGuide {
    PENDING_JOB_DRAFT,
    COMPLETE_COMPANY;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
