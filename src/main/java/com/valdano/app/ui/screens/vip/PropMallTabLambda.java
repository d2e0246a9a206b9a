/*
 * Compose content callback that renders one piece of the prop mall page from a PropMallPageState
 * and PropMallActions. Kind 0 draws the mall tab, 1 the mine tab content, 2 the mine tab, 3 the
 * page content and any other value the dialogs. Every branch receives the same state and actions
 * objects, so these composables all read and act on one common page state.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PropMallTabLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final PropMallPageState $state;
    public final PropMallActions $actions;
    public final int $$changed;

    /**
     * Arguments are state, actions, changed flags, then kind.
     */
    public PropMallTabLambda(PropMallPageState propMallPageState, PropMallActions propMallActions, int i, int i2) {
        this.$kind = i2;
        this.$state = propMallPageState;
        this.$actions = propMallActions;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PropMallPageState state = this.$state;
        int i = this.$$changed;
        PropMallActions actions = this.$actions;
        int i2 = this.$kind;
        Composer art = (Composer) obj;
        Integer intValue = (Integer) obj2;
        switch (i2) {
            case 0:
                intValue.intValue();
                int i4 = PropMallMallTabKt.TAB_INDEX;
                // Kinds 0 and 2 set bit 0 of the flags and pass them through updateChangedFlags;
                // kinds 1, 3 and the default pass the stored flags unchanged.
                PropMallMallTabKt.PropMallMallTab(state, actions, art, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 1:
                intValue.getClass();
                PropMallMineTabKt.MineTabContent(state, actions, art, i);
                return unit;
            case 2:
                intValue.intValue();
                PropMallMineTabKt.PropMallMineTab(state, actions, art, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 3:
                intValue.getClass();
                PropMallScreenKt.PropMallContent(state, actions, art, i);
                return unit;
            default:
                intValue.getClass();
                PropMallScreenKt.PropMallDialogs(state, actions, art, i);
                return unit;
        }
    }
}
