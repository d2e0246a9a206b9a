/*
 * Builds two shared ComposableLambda wrappers at class load. secondLambda wraps
 * PropMallWidgetsLambdaSingleton under the same key that its body passes to traceEventStart.
 */
package app.paywall;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaGroupThree {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;

    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-51624691, false, MineQuickMenuUpdater.instance);
        secondLambda = ComposableLambdaKt.composableLambdaInstance(1189802697, false, PropMallWidgetsLambdaSingleton.instance);
    }
}
