/*
 * Holds three ComposableLambda objects created once, when the class is initialized, each wrapping
 * a shared body instance under its own fixed key.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

// 预先创建的 ComposableLambda 单例
public abstract class ComposableSingletons {

    /**
     * The false argument marks the lambda as not tracked, which suits a body singleton that never
     * changes.
     */
    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(1423912037, false, LambdaOneBody.instance);
    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(-300696285, false, LambdaTwoBody.instance);
    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(470575742, false, LambdaThreeBody.instance);
}
