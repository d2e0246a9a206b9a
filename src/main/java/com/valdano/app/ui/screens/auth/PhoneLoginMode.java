/*
 * Lists the two phone login modes, with $ENTRIES built in declaration order.
 */
package com.valdano.app.ui.screens.auth;


import kotlin.enums.EnumEntries;

enum PhoneLoginMode {
    SMS,
    PASSWORD;
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
