/*
 * Creates two shared ComposableLambda instances once at class load, each under its own fixed key
 * with tracking off. lambda1 wraps HolderBPrimaryLambda.INSTANCE, and lambda2 wraps
 * HolderBSecondaryLambda.INSTANCE.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposeLambdaHolderB {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;

    static {
        ComposableLambda instance =
                ComposableLambdaKt.composableLambdaInstance(-75305729, false, HolderBPrimaryLambda.INSTANCE);
        lambda1 = instance;
        ComposableLambda instance2 =
                ComposableLambdaKt.composableLambdaInstance(1747185974, false, HolderBSecondaryLambda.INSTANCE);
        lambda2 = instance2;
    }
}
