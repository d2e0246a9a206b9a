/*
 * Lists three talent data sources. apiPath gives HR its own path and gives both preview sources
 * one shared path.
 */
package com.valdano.app.ui.screens.talents;


public enum TalentDataSource {
    GUEST_PREVIEW,
    NO_COMPANY_PREVIEW,
    HR;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public final String apiPath() {
        return this == HR ? "/hr/resumes" : "/resumes/public/preview";
    }
}
