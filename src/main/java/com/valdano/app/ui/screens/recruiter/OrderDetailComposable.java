/*
 * Redraws one order information row by calling OrderDetailScreenKt.orderInfoRow with the order
 * number strings, amount and online flag captured at construction. Each redraw therefore uses the
 * same arguments.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OrderDetailComposable implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final long $amount;
    public final boolean $isOnline;
    public final String $orderNo;
    public final String $orderNumber;

    public OrderDetailComposable(String orderNo, String orderNumber, long amount, boolean isOnline, int changed, int defaults) {
        this.$orderNo = orderNo;
        this.$orderNumber = orderNumber;
        this.$amount = amount;
        this.$isOnline = isOnline;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // The Integer argument of invoke is only cast and checked. orderInfoRow gets the captured
        // change and default flags exactly as they were stored.
        OrderDetailScreenKt.orderInfoRow(this.$orderNo, this.$orderNumber, this.$amount, this.$isOnline, composer, this.$$changed, this.$$default);
        return Unit.INSTANCE;
    }
}
