/*
 * Singleton Function3 that adapts the Compose lambda call shape (scope, composer, changed) to a
 * direct call of PaywallCloseText and returns Unit.
 */
package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The paywall's 暂不开通 ({@link PilotPaywallLabelsKt#PaywallCloseText}) as the shared lambda body that ComposableLambdaGroupOne.secondLambda wraps.
 */
public final class DismissDialogAction implements Function3 {
    /**
     * This is the single shared instance, and the private constructor prevents any other.
     */
    public static final DismissDialogAction instance = new DismissDialogAction();

    private DismissDialogAction() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // The incoming changed flags are ignored, and 0 is passed instead.
        PilotPaywallLabelsKt.PaywallCloseText((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
