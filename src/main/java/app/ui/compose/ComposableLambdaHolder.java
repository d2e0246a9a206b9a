/*
 * Creates two Compose lambda instances once, at class load, each wrapping a singleton lambda under
 * a fixed key with tracking off.
 */
package app.ui.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(-898710166, false, AgreementContentLambda.INSTANCE);
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-205968212, false, AgreementButtonLambda.INSTANCE);
}
