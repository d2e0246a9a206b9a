package app.ui.compose;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The member invite prompt's "查看" button label ({@link MemberInviteComponents#MemberInviteViewLabel}) as the
 * shared lambda body that ComposeLambdaCache.firstLambda wraps.
 */
public final class NavBackCallback implements Function3 {
    public static final NavBackCallback INSTANCE = new NavBackCallback();

    private NavBackCallback() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        MemberInviteComponents.MemberInviteViewLabel((Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
