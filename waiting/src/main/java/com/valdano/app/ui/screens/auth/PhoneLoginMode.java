package com.valdano.app.ui.screens.auth;

import androidx.core.view.l0_2;

import enums.EnumEntryList;

/**
 * Login method choice. Any code indexing by ordinal relies on SMS being 0 and PASSWORD 1.
 */
enum PhoneLoginMode {
    SMS,
    PASSWORD;
    private static final EnumEntryList $ENTRIES = l0_2.k(values());
}
