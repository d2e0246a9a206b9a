/*
 * Holds three composable lambdas, each built once when the class loads. Each wraps a singleton
 * body under a fixed key with tracking turned off, so every caller shares the same instances.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdaCache {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1878305095, false, NavBackCallback.INSTANCE);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(1947952969, false, LaterButtonLambda.INSTANCE);
    public static final ComposableLambda thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1432932658, false, ContentLambda.INSTANCE);
}
