/*
 * When run with a non-null keyword, this coroutine body sets the page index to 0 and clears the
 * pending filter. create copies the captured keyword and states into a new instance bound to a new
 * continuation, and invoke runs that copy's invokeSuspend, so each launch works on its own object.
 * The body never suspends.
 */
package app.navigation;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;

/**
 * Coroutine body that resets the page index and the pending filter
 * once a keyword has been selected.
 */
public final class ResetFilterStateSuspend extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String $selectedKeyword;
    public final MutableIntState $pageIndex;
    public final MutableState $pendingFilter;

    public ResetFilterStateSuspend(String str, MutableIntState mutableIntState, MutableState mutableState, Continuation continuation) {
        // An arity of 2 matches Function2: one argument plus the continuation.
        super(2, continuation);
        this.$selectedKeyword = str;
        this.$pageIndex = mutableIntState;
        this.$pendingFilter = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetFilterStateSuspend(this.$selectedKeyword, this.$pageIndex, this.$pendingFilter, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is accepted but never read, and the body receives Unit as its resumed
        // value.
        return ((ResetFilterStateSuspend) create(obj, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows if the value passed in is a failed Result; otherwise execution continues.
        kotlin.ResultKt.throwOnFailure(obj);
        // A null keyword leaves both states unchanged.
        if (this.$selectedKeyword != null) {
            LinkedHashSet publicRoutes = AppNavigationKt.getPublicRoutes();
            this.$pageIndex.setIntValue(0);
            this.$pendingFilter.setValue(null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
