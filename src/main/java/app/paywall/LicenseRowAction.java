package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The paywall notice's 知道了 ({@link AckButtonTextKt#AckButtonText}) as the shared lambda body that ComposableLambdaGroupOne.firstLambda wraps.
 */
public final class LicenseRowAction implements Function3 {
    public static final LicenseRowAction instance = new LicenseRowAction();

    private LicenseRowAction() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        AckButtonTextKt.AckButtonText((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
