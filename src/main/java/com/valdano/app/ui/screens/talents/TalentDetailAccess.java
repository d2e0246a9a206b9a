/*
 * Enumerates four access outcomes for talent details, Login through Allowed, with cached entries.
 */
package com.valdano.app.ui.screens.talents;


public enum TalentDetailAccess {
    Login,
    CompleteCompany,
    MemberDisabled,
    Allowed;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
