/*
 * Two profile sync modes, which $ENTRIES keeps in declaration order.
 */
package com.valdano.app.data.store;


public enum ProfileSyncMode {
    POST_LOGIN,
    PRESERVE_CURRENT_ROLE;
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
