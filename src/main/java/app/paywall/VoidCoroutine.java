/*
 * Suspend lambda that takes a Void argument and returns it unchanged as its result.
 */
package app.paywall;

import kotlin.coroutines.Continuation;

public final class VoidCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object value;

    public VoidCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Void has no instances, so the cast admits only null. A non-null argument therefore
        // throws ClassCastException, and any call that returns yields null.
        return ((VoidCoroutine) create((Void) value, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VoidCoroutine coroutine = new VoidCoroutine(2, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons result = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return (Void) this.value;
    }
}
