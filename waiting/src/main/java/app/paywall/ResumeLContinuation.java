package app.paywall;

import common.DateClampKt;

import kotlin.coroutines.Continuation;

/**
 * Keeps the resume result across suspension; resuming re-enters DateClampKt.startPayFlow with this
 * object as its only argument.
 */
public final class ResumeLContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object resultValue;
    public int label;

    public ResumeLContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // high bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return DateClampKt.startPayFlow(this);
    }
}
