package app.navigation;

import androidx.compose.runtime.MutableIntState;

import com.valdano.app.data.deeplink.PushNavigationRequests;

import java.util.LinkedHashSet;

import kotlin.coroutines.Continuation;

/**
 * Effect that, when asked, moves the selection back to tab index 0 and clears the pending chat
 * request.
 */
public final class ResetBottomTabEffect extends r1.i_2 implements z1.e_2 {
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
        ResetBottomTabEffect effect = (ResetBottomTabEffect) create((L1.B_2) obj, (Continuation) obj2);
        l1.A_2 unit = l1.A_2.a;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        q1.a_2 coroutineSingletons = q1.a_2.COROUTINE_SUSPENDED;
        androidx.core.view.r0_2.J0(obj);
        // With shouldReset false the effect does nothing, so starting it with false leaves the
        // current tab and the chat request untouched.
        if (this.shouldReset) {
            // The shared set is read but not used here.
            LinkedHashSet linkedSet = NavigationState.linkedSet;
            this.selectedTab.setIntValue(0);
            PushNavigationRequests.setMessagesChat(false);
        }
        return l1.A_2.a;
    }
}
