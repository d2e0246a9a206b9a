/*
 * A one-shot coroutine body that, when shouldSelect is true, sets the selected bottom tab to index
 * 2 and clears the messages-apply push request flag. The create method copies both captured values
 * into a new instance, and invoke runs it at once. The body has no suspension points and does
 * nothing when the flag is false.
 */
package app.navigation;

import androidx.compose.runtime.MutableIntState;

import com.valdano.app.data.deeplink.PushNavigationRequests;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;

public final class SelectOrdersTabEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean shouldSelect;
    public final MutableIntState selectedTab;

    public SelectOrdersTabEffect(boolean z, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.shouldSelect = z;
        this.selectedTab = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SelectOrdersTabEffect(this.shouldSelect, this.selectedTab, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each launch runs a new instance built by create rather than this one.
        SelectOrdersTabEffect effect = (SelectOrdersTabEffect) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure the coroutine resumed with is rethrown here, so neither state change
        // happens.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.shouldSelect) {
            // The shared set is read but not used here.
            LinkedHashSet linkedSet = AppNavigationKt.getPublicRoutes();
            // Index 2 is written directly; ResetBottomTabEffect writes 0 to the same kind of
            // state.
            this.selectedTab.setIntValue(2);
            // Clearing the flag after selecting the tab keeps the same push request from acting
            // again.
            PushNavigationRequests.setMessagesApply(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
