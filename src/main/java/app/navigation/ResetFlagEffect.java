/*
 * A coroutine body that sets the primary-navigation clicking flag held in the given MutableState
 * back to false through AppNavigationKt.setPrimaryNavClicking. It never suspends, so the reset
 * happens as soon as the coroutine starts.
 */
package app.navigation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ResetFlagEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState state;

    public ResetFlagEffect(androidx.compose.runtime.MutableState saveState, Continuation continuation) {
        super(2, continuation);
        this.state = saveState;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows a failed result, in which case the flag is not reset.
        kotlin.ResultKt.throwOnFailure($result);
        AppNavigationKt.setPrimaryNavClicking(this.state, false);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh instance sharing the same MutableState is created for each launch, so every run
        // resets the same flag.
        return new ResetFlagEffect(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke creates the instance and runs it straight away. The result is always Unit.
        ResetFlagEffect effect = (ResetFlagEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
