package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The acknowledge label ({@link AckButtonTextKt#AckButtonText}) as the shared lambda body that
 * ComposableLambdaGroupTwo.secondLambda wraps.
 */
public final class AckButtonText implements Function3 {
    public static final AckButtonText instance = new AckButtonText();

    private AckButtonText() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        AckButtonTextKt.AckButtonText((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
