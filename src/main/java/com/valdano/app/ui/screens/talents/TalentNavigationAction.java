/*
 * Turns a stored navigation callback into a no-argument click action, with kind selecting the
 * route string it passes. Kinds 0 to 4 need a Function1 and any higher kind needs a Function2.
 */
package com.valdano.app.ui.screens.talents;

public final class TalentNavigationAction implements kotlin.jvm.functions.Function0 {

    public final int kind;
    /**
     * Only kinds 2 and 3 tolerate null. The other kinds cast and call it directly.
     */
    public final kotlin.Function callback;

    public TalentNavigationAction(kotlin.Function callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.Function callback = this.callback;
        switch (this.kind) {
            case 0: {
                ((kotlin.jvm.functions.Function1) callback).invoke("interview");
                return unit;
            }
            // Kind 1 passes null as the route argument instead of a name.
            case 1: {
                ((kotlin.jvm.functions.Function1) callback).invoke(null);
                return unit;
            }
            case 2: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                kotlin.jvm.functions.Function1 navigate = (kotlin.jvm.functions.Function1) callback;
                // A null callback makes this click a no-op instead of throwing.
                if (navigate != null) {
                    navigate.invoke("quick_login");
                }
                return unit;
            }
            case 3: {
                int i = TalentListScreenKt.TALENT_SEARCH_KEYWORD_MAX_LENGTH;
                kotlin.jvm.functions.Function1 navigate = (kotlin.jvm.functions.Function1) callback;
                if (navigate != null) {
                    navigate.invoke("vip_pricing");
                }
                return unit;
            }
            case 4: {
                ((kotlin.jvm.functions.Function1) callback).invoke("company_verify");
                return unit;
            }
            // The Function2 receives the route name and null as its second argument.
            default: {
                ((kotlin.jvm.functions.Function2) callback).invoke("shortlisted", null);
                return unit;
            }
        }
    }
}
