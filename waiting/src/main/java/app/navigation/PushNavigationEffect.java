package app.navigation;

import com.valdano.app.data.deeplink.PushNavigationRequests;

import java.util.LinkedHashSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that applies a pushed navigation target. It selects tab 1, stores the target as
 * the pending route, then clears the recorded messages interaction. It never suspends.
 */
public final class PushNavigationEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String pushTarget;
    public final androidx.compose.runtime.MutableIntState tabIndex;
    public final androidx.compose.runtime.MutableState pendingRoute;

    public PushNavigationEffect(String str, androidx.compose.runtime.MutableIntState mutableIntState, androidx.compose.runtime.MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.pushTarget = str;
        this.tabIndex = mutableIntState;
        this.pendingRoute = mutableState;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        String str = this.pushTarget;
        // A null target does nothing: the tab, the pending route and the stored interaction all
        // stay as they were.
        if (str != null) {
            LinkedHashSet routes = AppNavigationKt.publicRoutes;
            this.tabIndex.setIntValue(1);
            this.pendingRoute.setValue(str);
            // The interaction is cleared only after the tab and route are set, and only when a
            // target was present.
            PushNavigationRequests.setMessagesInteraction(null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PushNavigationEffect(this.pushTarget, this.tabIndex, this.pendingRoute, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PushNavigationEffect effect = (PushNavigationEffect) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }
}
