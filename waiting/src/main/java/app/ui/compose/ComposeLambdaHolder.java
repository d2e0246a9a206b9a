/*
 * Builds one shared ComposableLambda when the class loads and keeps it in lambda. It wraps
 * HolderContentLambda.INSTANCE under a fixed key, with tracking off.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdaHolder {
    public static final ComposableLambda lambda;

    static {
        ComposableLambda instance =
                ComposableLambdaKt.composableLambdaInstance(-1257240847, false, HolderContentLambda.INSTANCE);
        lambda = instance;
    }
}
