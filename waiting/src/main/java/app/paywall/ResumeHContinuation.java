package app.paywall;

import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;

/**
 * Keeps a State across suspension; resuming re-enters CountingHelper.awaitState with a null
 * argument and this object.
 */
public final class ResumeHContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public State state;
    public Object result;
    public int label;

    public ResumeHContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return CountingHelper.awaitState(null, this);
    }
}
