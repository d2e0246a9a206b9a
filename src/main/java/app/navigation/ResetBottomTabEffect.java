/*
 * A one-shot coroutine body that, when shouldReset is true, sets the selected bottom tab to index
 * 0 and clears the messages-chat push request flag. The create method copies both captured values
 * into a fresh instance, and invoke runs that instance's body at once without suspending. When
 * shouldReset is false it changes nothing.
 */
package app.navigation;

import androidx.compose.runtime.MutableIntState;

import com.valdano.app.data.deeplink.PushNavigationRequests;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;

public final class ResetBottomTabEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean shouldReset;
    public final MutableIntState selectedTab;

    public ResetBottomTabEffect(boolean z, MutableIntState mutableIntState, Continuation continuation) {
        super(2, continuation);
        this.shouldReset = z;
        this.selectedTab = mutableIntState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetBottomTabEffect(this.shouldReset, this.selectedTab, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance from create runs the body, so each launch starts from the captured
        // values only.
        ResetBottomTabEffect effect = (ResetBottomTabEffect) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure, before any state changes.
        kotlin.ResultKt.throwOnFailure(obj);
        if (this.shouldReset) {
            // The shared set is read but not used here.
            LinkedHashSet linkedSet = AppNavigationKt.getPublicRoutes();
            // The tab is set before the push flag is cleared, and both happen in the same
            // uninterrupted call.
            this.selectedTab.setIntValue(0);
            // Clearing the flag keeps the same push request from acting again.
            PushNavigationRequests.setMessagesChat(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
