/*
 * Redraws a whole screen, chosen by a kind code, with the captured back and action callbacks.
 * Kinds 0 and 1 both draw the company management screen, and any other code draws the feedback
 * screen. Each branch sets bit 1 of the captured changed flags through updateChangedFlags before
 * passing them on. The default flags are forwarded as stored.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.settings.FeedbackScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenWrapperComposable implements Function2 {
    public final int kind;
    public final Function0 $onBack;
    public final Function0 $onAction;
    public final int $$changed;
    public final int $$default;

    public ScreenWrapperComposable(Function0 onBack, Function0 onAction, int changed, int defaults, int kind) {
        this.kind = kind;
        this.$onBack = onBack;
        this.$onAction = onAction;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        int defaults = this.$$default;
        Function0 onAction = this.$onAction;
        Function0 onBack = this.$onBack;
        int changed = this.$$changed;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        switch (kind) {
            // Kinds 0 and 1 make the same call, so either code gives the same screen.
            case 0: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                CompanyManageScreenKt.CompanyManageScreen(onBack, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
            case 1: {
                int initialIndex = CompanyManageScreenKt.InitialIndex;
                CompanyManageScreenKt.CompanyManageScreen(onBack, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
            }
            default:
                FeedbackScreenKt.FeedbackScreen(onBack, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return unit;
        }
    }
}
