/*
 * Builds three shared ComposableLambda wrappers at class load. RechargeTextButtonContent uses
 * firstLambda as its TextButton content, and RechargeSheetButtonContent uses secondLambda.
 */
package app.paywall;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaGroupTwo {
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;
    public static final ComposableLambda thirdLambda;

    static {
        firstLambda = ComposableLambdaKt.composableLambdaInstance(246769173, false, CallButtonText.instance);
        secondLambda = ComposableLambdaKt.composableLambdaInstance(-1721035753, false, AckButtonText.instance);
        thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1297599588, false, GroupTwoThirdLambdaBody.instance);
    }
}
