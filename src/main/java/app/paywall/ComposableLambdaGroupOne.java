/*
 * Builds four shared ComposableLambda wrappers once, in the static initializer. Each has a fixed
 * key, tracked set to false, and a singleton body, so callers reuse one instance and do not make
 * new ones per composition.
 */
package app.paywall;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaGroupOne {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda fourthLambda;
    public static final ComposableLambda secondLambda;
    public static final ComposableLambda thirdLambda;

    static {
        // The bodies are static singletons, so each wrapper and its body last as long as this
        // class.
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-1568256492, false, LicenseRowAction.instance);
        secondLambda = ComposableLambdaKt.composableLambdaInstance(1109270354, false, DismissDialogAction.instance);
        thirdLambda = ComposableLambdaKt.composableLambdaInstance(1043992045, false, ClickHandler.instance);
        fourthLambda = ComposableLambdaKt.composableLambdaInstance(-1912211828, false, GroupOneFourthLambdaBody.instance);
    }
}
