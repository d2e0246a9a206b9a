/*
 * Enumerates two scene constants, CONTACT and CHAT, with a cached entries list.
 */
package com.valdano.app.ui.screens.talents;


enum InsufficientBalanceScene {
    CONTACT,
    CHAT;

    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
