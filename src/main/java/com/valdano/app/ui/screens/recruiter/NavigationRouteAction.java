/*
 * Click callback that sends a fixed route string to onNavigate, picked by kind; kind 1 sends null.
 */
package com.valdano.app.ui.screens.recruiter;

public final class NavigationRouteAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onNavigate;

    public NavigationRouteAction(kotlin.jvm.functions.Function1 onNavigate, int kind) {
        this.kind = kind;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke() {
        kotlin.jvm.functions.Function1 valueCallback2 = this.onNavigate;
        // Kinds 0 to 2 call onNavigate without a null check, so they need it set; kind 3 and the
        // default branch skip the call when it is null. Any kind other than 0 to 3 takes the
        // weekly report route.
        switch (this.kind) {
            case 0: {
                valueCallback2.invoke("company_verify");
                break;
            }
            case 1: {
                valueCallback2.invoke(null);
                break;
            }
            case 2: {
                valueCallback2.invoke("job_manage");
                break;
            }
            case 3: {
                if (valueCallback2 != null) {
                    valueCallback2.invoke("job_post");
                }
                break;
            }
            default: {
                if (valueCallback2 != null) {
                    valueCallback2.invoke("hr_weekly_report");
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
