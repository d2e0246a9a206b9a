package com.valdano.app.ui.screens.talents;

import androidx.core.view.l0_2;

/**
 * Four modes. Reordering them changes their ordinals and the order of the entries list.
 */
enum TalentListMode {
    RECOMMEND_ALL,
    RECOMMEND_JOB,
    SEARCH,
    FALLBACK;

    private static final s1.a_2 $ENTRIES = l0_2.k(values());
}
