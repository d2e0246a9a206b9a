/*
 * Continuation for the suspend method PropMallService.confirmPendingPurchase. On resume it stores
 * the result, marks the label and calls that method again with itself. The label, result and
 * pending fields carry the method's progress across suspensions.
 */
package app.paywall;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation2 extends ContinuationImpl {
    public int label;
    public final PropMallService owner;
    public Object result;
    public PendingPayment pending;

    public StateMachineContinuation2(PropMallService propMallService, ContinuationImpl continuation) {
        super(continuation);
        this.owner = propMallService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the resumed state so the suspend function re-enters its state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.confirmPendingPurchase(null, this);
    }
}
