/*
 * Carries the outcome of an order request as a nullable order id and a nullable error message. The
 * class does not require either to be set, so callers have to check both for null.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class PilotOrderResult {
    public static final int $stable = 0;
    private final String error;
    private final Integer orderId;

    public PilotOrderResult(Integer orderId, String error) {
        this.orderId = orderId;
        this.error = error;
    }

    public final String getError() {
        return this.error;
    }

    public final Integer getOrderId() {
        return this.orderId;
    }
}
