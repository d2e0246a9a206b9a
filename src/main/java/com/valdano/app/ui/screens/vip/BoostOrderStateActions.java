/*
 * Turns an integer kind into one change on a shared BoostOrderState so that a single callback
 * class can back many buttons. Kinds 0 and 6 clear the contact phone, 1 and 7 clear the pay
 * confirmation, and 2 clears the toast. Kind 3 and any kind above 7 clear the fail dialog.
 */
package com.valdano.app.ui.screens.vip;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BoostOrderStateActions implements Function0 {
    /**
     * Kinds 4 and 5 choose the boost type, setting the fixed keys top and super_top. Those strings
     * must match the values that BoostOrderState expects.
     */
    public final int kind;
    public final BoostOrderState boostOrderState;

    public BoostOrderStateActions(BoostOrderState boostOrderState, int kind) {
        this.kind = kind;
        this.boostOrderState = boostOrderState;
    }

    @Override
    public final Object invoke() {
        Unit unitValue = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                this.boostOrderState.setContactPhone(null);
                break;
            case 1:
                this.boostOrderState.clearPayConfirm();
                break;
            case 2:
                this.boostOrderState.setToast(null);
                break;
            case 3:
                this.boostOrderState.setFailDialog(null);
                break;
            case 4:
                this.boostOrderState.setBoostType("top");
                break;
            case 5:
                this.boostOrderState.setBoostType("super_top");
                break;
            case 6:
                this.boostOrderState.setContactPhone(null);
                break;
            case 7:
                this.boostOrderState.clearPayConfirm();
                break;
            default:
                this.boostOrderState.setFailDialog(null);
                break;
        }
        return unitValue;
    }
}
