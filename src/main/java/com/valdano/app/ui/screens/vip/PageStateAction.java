/*
 * Callback that applies one fixed change to a PropMallPageState, chosen by kind: 0 shows the
 * dialog, 2 hides it, 1 clears the pending action, and 3 or any other value clears the message.
 */
package com.valdano.app.ui.screens.vip;

public final class PageStateAction implements kotlin.jvm.functions.Function0 {
    // selects the state change that invoke performs
    public final int $kind;
    public final PropMallPageState $state;

    /**
     * The state comes first and the kind second; the kind is not range-checked, so unknown values
     * behave like 3.
     */
    public PageStateAction(PropMallPageState propMallPageState, int i) {
        this.$kind = i;
        this.$state = propMallPageState;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                this.$state.setDialogVisible(true);
                return kotlin.Unit.INSTANCE;
            case 1:
                PropMallPageState propMallPageState = this.$state;
                propMallPageState.setPendingAction(null);
                return kotlin.Unit.INSTANCE;
            case 2:
                this.$state.setDialogVisible(false);
                return kotlin.Unit.INSTANCE;
            case 3:
                PropMallPageState propMallPageState2 = this.$state;
                propMallPageState2.setMessage(null);
                return kotlin.Unit.INSTANCE;
            default:
                PropMallPageState propMallPageState3 = this.$state;
                propMallPageState3.setMessage(null);
                return kotlin.Unit.INSTANCE;
        }
    }
}
