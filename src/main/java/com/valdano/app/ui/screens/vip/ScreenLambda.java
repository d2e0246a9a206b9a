/*
 * Compose content callback for the top-level prop mall screen. It forwards a title, a back action,
 * a one-argument select callback, a click action, and both the changed and default masks. Kind 0
 * calls PropMallScaffold with the flags as stored. Any other kind calls PropMallScreen after
 * setting bit 0 of the changed flags and passing them through updateChangedFlags.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ScreenLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final String $title;
    public final kotlin.jvm.functions.Function0 $onBack;
    public final kotlin.jvm.functions.Function1 $onSelect;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final int $$changed;
    /**
     * The default mask is passed unchanged in both branches, so the callee sees the same
     * defaulted-argument bits on every call.
     */
    public final int $$default;

    /**
     * Arguments are title, back action, select callback, click action, changed flags, default
     * mask, then kind.
     */
    public ScreenLambda(String str, kotlin.jvm.functions.Function0 noArgAction, kotlin.jvm.functions.Function1 valueCallback2, kotlin.jvm.functions.Function0 noArgAction2, int i, int i2, int i3) {
        this.$kind = i3;
        this.$title = str;
        this.$onBack = noArgAction;
        this.$onSelect = valueCallback2;
        this.$onClick = noArgAction2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer art = (Composer) obj;
                ((Number) obj2).intValue();
                String str = this.$title;
                kotlin.jvm.functions.Function0 backAction = this.$onBack;
                kotlin.jvm.functions.Function1 selectCallback = this.$onSelect;
                kotlin.jvm.functions.Function0 clickAction = this.$onClick;
                int i = this.$$changed;
                PropMallScreenKt.PropMallScaffold(str, backAction, selectCallback, clickAction, art, i, this.$$default);
                return kotlin.Unit.INSTANCE;
            default:
                Composer art2 = (Composer) obj;
                ((Number) obj2).intValue();
                String title = this.$title;
                kotlin.jvm.functions.Function0 onBack = this.$onBack;
                kotlin.jvm.functions.Function1 onSelect = this.$onSelect;
                kotlin.jvm.functions.Function0 onClick = this.$onClick;
                int i2 = this.$$changed;
                PropMallScreenKt.PropMallScreen(title, onBack, onSelect, onClick, art2, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.$$default);
                return kotlin.Unit.INSTANCE;
        }
    }
}
