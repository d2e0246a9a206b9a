package com.valdano.app.ui.screens.talents;

import androidx.core.view.l0_2;

public enum TalentDataSource {
    GUEST_PREVIEW,
    NO_COMPANY_PREVIEW,
    HR;

    private static final s1.a_2 $ENTRIES = l0_2.k(values());

    /**
     * Only HR uses the HR resume path. Both preview sources share the public preview path.
     */
    public final String apiPath() {
        return this == HR ? "/hr/resumes" : "/resumes/public/preview";
    }
}
