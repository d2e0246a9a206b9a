package app.ui.compose;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.auth.OnboardingScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The first-run agreement dialog's title ({@link OnboardingScreenKt#PrivacyConsentTitle}) as the shared lambda body
 * that ComposableLambdaHolder.firstLambda wraps.
 */
public final class AgreementContentLambda implements Function2 {
    public static final AgreementContentLambda INSTANCE = new AgreementContentLambda();

    private AgreementContentLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        OnboardingScreenKt.PrivacyConsentTitle((Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
