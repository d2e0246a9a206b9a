/*
 * Continuation for DateClampKt.subscribeToPayFlow. While the flow is suspended, it keeps a context
 * and a lifecycle owner together with the step label and the last result.
 */
package app.paywall;

import android.content.Context;

import common.DateClampKt;

import kotlin.coroutines.Continuation;

public final class ContextOwnerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Context context;
    public androidx.lifecycle.LifecycleOwner lifecycle;
    public Object resultValue;
    public int label;

    public ContextOwnerContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // high bit marks this call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        // Resumes by calling subscribeToPayFlow with null, null, 0 and this object, so only the
        // saved fields carry state back into the call.
        return DateClampKt.subscribeToPayFlow(null, null, 0, this);
    }
}
