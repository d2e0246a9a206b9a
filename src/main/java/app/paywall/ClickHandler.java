package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The paywall's 充值招聘币 ({@link PilotPaywallLabelsKt#PaywallRechargeText}) as the shared lambda body that ComposableLambdaGroupOne.thirdLambda wraps.
 */
public final class ClickHandler implements Function3 {
    public static final ClickHandler instance = new ClickHandler();

    private ClickHandler() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        PilotPaywallLabelsKt.PaywallRechargeText((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
