/*
 * A composable two-argument lambda that renders a toggle for the captured user store and enabled
 * flag. Variant 0 draws MineSeekerToggle, and any other variant draws PilotVipSwitch; both use the
 * stored change flags, and invoke returns Unit.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.store.UserStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MineStoreToggleContent implements Function2 {
    public final int variant;
    public final UserStore userStore;
    public final boolean enabled;
    public final int changed;

    /**
     * The third argument is the change flags, and the fourth selects which composable is drawn.
     */
    public MineStoreToggleContent(UserStore userStore, boolean enabled, int i, int i2) {
        this.variant = i2;
        this.userStore = userStore;
        this.enabled = enabled;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MineSeekerLightKt.MineSeekerToggle(this.userStore, this.enabled, composer, this.changed);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PilotMineRecruiterKt.PilotVipSwitch(this.userStore, this.enabled, composer2, this.changed);
                return Unit.INSTANCE;
        }
    }
}
