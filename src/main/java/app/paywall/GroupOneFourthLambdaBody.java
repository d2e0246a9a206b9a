package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The top paywall's 去道具商城 ({@link PilotPaywallLabelsKt#PaywallPropMallText}) as the shared lambda body that ComposableLambdaGroupOne.fourthLambda wraps.
 */
public final class GroupOneFourthLambdaBody implements Function3 {
    public static final GroupOneFourthLambdaBody instance = new GroupOneFourthLambdaBody();

    private GroupOneFourthLambdaBody() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        PilotPaywallLabelsKt.PaywallPropMallText((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
