/*
 * Immutable value that pairs an order id with a payment amount. Both are read back only through
 * getters.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class BoostPayConfirm {
    public static final int $stable = 0;
    private final double amount;
    private final int orderId;

    /**
     * The constructor takes the id first and the amount second, which is the reverse of the field
     * order.
     */
    public BoostPayConfirm(int orderId, double amount) {
        this.orderId = orderId;
        this.amount = amount;
    }

    public final double getAmount() {
        return this.amount;
    }

    public final int getOrderId() {
        return this.orderId;
    }
}
