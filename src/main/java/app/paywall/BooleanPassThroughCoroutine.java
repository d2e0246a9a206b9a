/*
 * Suspend lambda that receives a Boolean and returns it unchanged as its result; each invocation
 * runs on a fresh instance made by create.
 */
package app.paywall;

import kotlin.coroutines.Continuation;

public final class BooleanPassThroughCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public boolean flag;

    public BooleanPassThroughCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The cast and unboxing mean a non-Boolean argument fails with ClassCastException, and a
        // null one with NullPointerException, before any coroutine is created.
        Boolean bool = (Boolean) value;
        bool.booleanValue();
        return ((BooleanPassThroughCoroutine) create(bool, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BooleanPassThroughCoroutine coroutine = new BooleanPassThroughCoroutine(2, continuation);
        coroutine.flag = (Boolean) obj;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons result = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure. Otherwise the stored flag is boxed and
        // returned.
        kotlin.ResultKt.throwOnFailure(obj);
        return this.flag;
    }
}
