package com.valdano.app.ui.screens.talents;

import androidx.core.view.l0_2;

/**
 * Reordering the constants changes their ordinals and the order of the entries list.
 */
public enum TalentCompanyGuide {
    PENDING_JOB_DRAFT,
    COMPLETE_COMPANY;

    private static final s1.a_2 $ENTRIES = l0_2.k(values());
}
