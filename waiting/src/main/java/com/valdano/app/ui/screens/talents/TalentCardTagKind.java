package com.valdano.app.ui.screens.talents;

import androidx.core.view.l0_2;

/**
 * Two tag kinds. The entries list is built once from values() when the class loads.
 */
enum TalentCardTagKind {
    ACTIVE,
    SEEKING;

    private static final s1.a_2 $ENTRIES = l0_2.k(values());
}
