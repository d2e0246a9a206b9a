package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The recharge sheet's cancel label ({@link CancelButtonTextKt#CancelButtonText}) as the shared lambda
 * body that ComposableLambdaGroupTwo.thirdLambda wraps.
 */
public final class GroupTwoThirdLambdaBody implements Function3 {
    public static final GroupTwoThirdLambdaBody instance = new GroupTwoThirdLambdaBody();

    private GroupTwoThirdLambdaBody() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        CancelButtonTextKt.CancelButtonText((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
