package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The call button's label ({@link CallButtonTextKt#CallButtonText}) as the shared lambda body that
 * ComposableLambdaGroupTwo.firstLambda wraps.
 */
public final class CallButtonText implements Function3 {
    public static final CallButtonText instance = new CallButtonText();

    private CallButtonText() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        CallButtonTextKt.CallButtonText((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
