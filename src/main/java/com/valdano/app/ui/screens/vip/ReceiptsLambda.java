/*
 * Compose content callback with three untyped slots whose meaning follows the kind. Kind 0 renders
 * ReceiptsList, 1 renders PropMallBody and any other kind renders PropMallTabBar, each cast from
 * the slots to the types those composables take.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.model.PropMallReceipts;

public final class ReceiptsLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final Object $state;
    public final Object $manager;
    public final Object $onClick;
    public final int $$changed;

    /**
     * Typed constructor for PropMallBody: fixes kind to 1 and stores state, actions and click
     * callback in their matching slots.
     */
    public ReceiptsLambda(PropMallPageState state, PropMallActions actions, kotlin.jvm.functions.Function0 onClick, int changed) {
        this.$kind = 1;
        this.$state = state;
        this.$manager = actions;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    /**
     * The second argument lands in the onClick slot and the third in the manager slot. For kind 1
     * the callback therefore comes before the actions here, unlike in the typed constructor.
     */
    public ReceiptsLambda(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.$kind = i2;
        this.$state = obj;
        this.$onClick = obj2;
        this.$manager = obj3;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.$kind;
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        switch (kind) {
            case 0:
                PropMallActions actions = (PropMallActions) this.$manager;
                int i = this.$$changed;
                // For kind 0 the onClick slot holds PropMallReceipts, not a callback.
                PropMallMineTabKt.ReceiptsList((PropMallPageState) this.$state, (PropMallReceipts) this.$onClick, actions, art, i);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) this.$onClick;
                int i2 = this.$$changed;
                PropMallScreenKt.PropMallBody((PropMallPageState) this.$state, (PropMallActions) this.$manager, onClick, art, i2);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.jvm.functions.Function1 actions2 = (kotlin.jvm.functions.Function1) this.$manager;
                int i3 = this.$$changed;
                // Here the state slot holds a PropMallTab and the manager slot a Function1.
                PropMallScreenKt.PropMallTabBar((PropMallTab) this.$state, (kotlin.jvm.functions.Function0) this.$onClick, actions2, art, i3);
                return kotlin.Unit.INSTANCE;
        }
    }
}
