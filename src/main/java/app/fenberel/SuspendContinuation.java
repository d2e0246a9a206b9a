/*
 * Resume state for TopStartViewModel.loadSchedule. invokeSuspend stores the incoming result and
 * sets label's sign bit, then calls loadSchedule again with 0 and this continuation.
 */
package app.fenberel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public final TopStartViewModel owner;
    public TopStartViewModel lastOwner;
    public Object result;
    public int label;

    public SuspendContinuation(TopStartViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSchedule(0, this);
    }
}
