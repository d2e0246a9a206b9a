/*
 * Callback that triggers one PropMallActions operation by kind. Kind 0 boosts with the key "top"
 * and 2 with "super_top", while 1 or any other value switches to the MINE tab.
 */
package com.valdano.app.ui.screens.vip;

public final class PropMallTabAction implements kotlin.jvm.functions.Function0 {
    // selects the action that invoke performs
    public final int $kind;
    public final PropMallActions $actions;

    /**
     * Actions come first and the kind second; kind 1 and the default branch behave the same.
     */
    public PropMallTabAction(PropMallActions propMallActions, int i) {
        this.$kind = i;
        this.$actions = propMallActions;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PropMallActions actions = this.$actions;
        switch (this.$kind) {
            case 0:
                int i = PropMallMallTabKt.TAB_INDEX;
                // This string literal is the only thing that distinguishes kinds 0 and 2.
                actions.boostJob("top");
                return unit;
            case 1:
                int i2 = PropMallMallTabKt.TAB_INDEX;
                actions.selectTab(PropMallTab.MINE);
                return unit;
            case 2:
                int i3 = PropMallMallTabKt.TAB_INDEX;
                actions.boostJob("super_top");
                return unit;
            default:
                actions.selectTab(PropMallTab.MINE);
                return unit;
        }
    }
}
