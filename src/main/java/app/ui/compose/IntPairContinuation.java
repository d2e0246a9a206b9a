/*
 * Turns two values into a kotlin Pair as a suspend lambda of two arguments plus a continuation.
 * invoke builds a fresh instance for each call, copies the arguments into its fields and runs
 * invokeSuspend immediately. That step returns the Pair directly, with no suspension point.
 */
package app.ui.compose;

import kotlin.coroutines.Continuation;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class IntPairContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int first;
    public Integer second;

    public IntPairContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object firstArg, Object secondArg, Object completion) {
        // Any Number is narrowed with intValue, so 3.9 arrives as 3.
        int intValue = ((Number) firstArg).intValue();
        Integer num = (Integer) secondArg;
        IntPairContinuation continuation = new IntPairContinuation(3, (Continuation) completion);
        continuation.first = intValue;
        continuation.second = num;
        return continuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        // The first value is boxed again as an Integer. The second is passed through as is, null
        // included.
        return new Pair(new Integer(this.first), this.second);
    }
}
