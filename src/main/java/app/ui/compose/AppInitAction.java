/*
 * A coroutine body that starts app initialization at most once. Each invocation builds a fresh
 * copy through create and runs invokeSuspend. On first use, invokeSuspend sets
 * AppCoroutineScope.initialized and launches an InitTask in AppCoroutineScope.scope. It never
 * suspends and returns Unit right after launch, so it does not wait for the init task to finish.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class AppInitAction
extends SuspendLambda
implements Function2<Object, Object, Object> {

    public AppInitAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Each start gets its own instance with arity 2. The object argument is not kept, so the
        // body reads only AppCoroutineScope state.
        return new AppInitAction(2, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((AppInitAction)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure; otherwise that value is ignored.
        kotlin.ResultKt.throwOnFailure(object);
        AppCoroutineScope appCoroutineScope = AppCoroutineScope.INSTANCE;
        // Starts the init task only once, double-checked under the scope's lock.
        if (!AppCoroutineScope.initialized) {
            synchronized (appCoroutineScope) {
                if (!AppCoroutineScope.initialized) {
                    AppCoroutineScope.initialized = true;
                    BuildersKt.launch(AppCoroutineScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InitTask(2, null));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
