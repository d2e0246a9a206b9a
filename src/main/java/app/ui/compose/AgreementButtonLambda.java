package app.ui.compose;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The first-run agreement dialog's "同意并继续" label ({@link AgreeButtonLambda}) as the shared lambda body that
 * ComposableLambdaHolder.secondLambda wraps.
 */
public final class AgreementButtonLambda implements Function3 {
    public static final AgreementButtonLambda INSTANCE = new AgreementButtonLambda();

    private AgreementButtonLambda() {
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        AgreeButtonLambda.INSTANCE.invoke((RowScope) scope, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
