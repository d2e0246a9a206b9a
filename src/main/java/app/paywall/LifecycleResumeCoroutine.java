/*
 * Suspend lambda that maps a lifecycle state to whether it is at least RESUMED. For example,
 * STARTED gives false and RESUMED gives true.
 */
package app.paywall;

import kotlin.coroutines.Continuation;

public final class LifecycleResumeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object state;

    public LifecycleResumeCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // The argument must be a Lifecycle.State, or the cast throws before any coroutine is
        // created. create then stores it on a new instance that does the comparison.
        return ((LifecycleResumeCoroutine) create((androidx.lifecycle.Lifecycle.State) state, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LifecycleResumeCoroutine coroutine = new LifecycleResumeCoroutine(2, continuation);
        coroutine.state = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons result = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return ((androidx.lifecycle.Lifecycle.State) this.state).isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }
}
