package com.valdano.app.ui.screens.talents;

/**
 * Each kind sends a fixed route name through the callback. Kinds 2 and 3 do nothing when the
 * callback is null; the other kinds would throw.
 */
public final class TalentNavigationAction implements z1.a_2 {

    public final int kind;
    public final l1.e_2 callback;

    public TalentNavigationAction(l1.e_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        l1.A_2 unit = l1.A_2.a;
        l1.e_2 callback = this.callback;
        switch (this.kind) {
            case 0: {
                ((z1.c_2) callback).invoke("interview");
                return unit;
            }
            case 1: {
                ((z1.c_2) callback).invoke(null);
                return unit;
            }
            case 2: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                z1.c_2 navigate = (z1.c_2) callback;
                if (navigate != null) {
                    navigate.invoke("quick_login");
                }
                return unit;
            }
            case 3: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                z1.c_2 navigate = (z1.c_2) callback;
                if (navigate != null) {
                    navigate.invoke("vip_pricing");
                }
                return unit;
            }
            case 4: {
                ((z1.c_2) callback).invoke("company_verify");
                return unit;
            }
            default: {
                ((z1.e_2) callback).invoke("shortlisted", null);
                return unit;
            }
        }
    }
}
