package app.paywall;

import kotlin.coroutines.Continuation;

/**
 * Passes RESUMED to the captured state's a method and returns that result without suspending.
 */
public final class LifecycleResumeCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {

    public Object state;

    public LifecycleResumeCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object state, Object continuation) {
        // invoke casts the argument before create, so a wrong type fails with ClassCastException
        // before any coroutine exists.
        return ((LifecycleResumeCoroutine) create((androidx.lifecycle.q_2) state, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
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
        androidx.core.view.r0_2.J0(obj);
        return ((androidx.lifecycle.q_2) this.state).a(androidx.lifecycle.q_2.RESUMED);
    }
}
