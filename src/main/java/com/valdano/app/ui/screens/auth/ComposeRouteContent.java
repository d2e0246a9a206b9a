/*
 * Wraps one of three composable calls as a (Composer, Int) -> Unit so it can be replayed. The
 * target is chosen by kind, and the two stored arguments are cast to the types that target
 * expects. Only kind 1 ORs 1 into the change bits through updateChangedFlags; kinds 0 and 2
 * forward changedBits as stored.
 */
package com.valdano.app.ui.screens.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.store.UserStore;

public final class ComposeRouteContent implements kotlin.jvm.functions.Function2 {
    /**
     * 0 renders the phone login mode tabs, 1 the onboarding screen, and anything else a
     * qualification row.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changedBits;
    public ComposeRouteContent(int n, int n2, Object obj, Object obj2) {
        this.kind = n2;
        this.first = obj;
        this.second = obj2;
        this.changedBits = n;
    }
    /**
     * Only the Composer from the first argument is used; the second Int argument is never read.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                LoginScreenKt.PhoneLoginModeTabs2((PhoneLoginMode) first, (kotlin.jvm.functions.Function1) second, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                OnboardingScreenKt.OnboardingScreen((UserStore) first, (kotlin.jvm.functions.Function2) second, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                QualificationsScreenKt.QualificationRow((String) first, (String) second, (Composer) obj, changedBits);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
