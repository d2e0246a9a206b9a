package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Renders the prop mall scaffold for kind 0, or the whole screen for any other kind, with the same
 * title, callbacks and masks.
 */
public final class ScreenLambda implements z1.e_2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final String $title;
    public final z1.a_2 $onBack;
    public final z1.c_2 $onSelect;
    public final z1.a_2 $onClick;
    public final int $$changed;
    public final int $$default;

    /**
     * Argument order: title, back action, select callback, click action, changed mask, default
     * mask, kind.
     */
    public ScreenLambda(String str, z1.a_2 noArgAction, z1.c_2 valueCallback2, z1.a_2 noArgAction2, int i, int i2, int i3) {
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
                z1.a_2 backAction = this.$onBack;
                z1.c_2 selectCallback = this.$onSelect;
                z1.a_2 clickAction = this.$onClick;
                int i = this.$$changed;
                PropMallScreenKt.PropMallScaffold(str, backAction, selectCallback, clickAction, art, i, this.$$default);
                return l1.A_2.a;
            default:
                Composer art2 = (Composer) obj;
                ((Number) obj2).intValue();
                String title = this.$title;
                z1.a_2 onBack = this.$onBack;
                z1.c_2 onSelect = this.$onSelect;
                z1.a_2 onClick = this.$onClick;
                int i2 = this.$$changed;
                // Only the screen kind sets bit 0 of the changed mask through updateChangedFlags.
                // The default mask is passed as is.
                PropMallScreenKt.PropMallScreen(title, onBack, onSelect, onClick, art2, RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.$$default);
                return l1.A_2.a;
        }
    }
}
