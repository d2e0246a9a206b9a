/*
 * Continuation for CountingHelper.runFlow. While the flow is suspended, it holds two mutable
 * states, a state, an amount as both Integer and Double, and the step label and last result.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.coroutines.Continuation;

public final class StateMachineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MutableState stateA;
    public MutableState stateB;
    public State state;
    public Integer amountState;
    public Double amountValue;
    public Object result;
    public int label;

    public StateMachineContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Resumption passes null for all six other arguments along with this object, so runFlow's
        // progress lives only in the fields above.
        return CountingHelper.runFlow(null, null, null, null, null, null, this);
    }
}
