package com.valdano.app.ui.screens.talents;

import androidx.core.view.l0_2;

/**
 * Constants use mixed case, so valueOf lookups must match this exact spelling.
 */
public enum TalentDetailAccess {
    Login,
    CompleteCompany,
    MemberDisabled,
    Allowed;

    private static final s1.a_2 $ENTRIES = l0_2.k(values());
}
