package com.valdano.app.ui.screens.talents;

import androidx.core.view.l0_2;

/**
 * Adding or reordering constants changes values() and the entries built from it.
 */
enum InsufficientBalanceScene {
    CONTACT,
    CHAT;

    private static final s1.a_2 $ENTRIES = l0_2.k(values());
}
