package app.ui.compose;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The member invite prompt's title ({@link MemberInviteComponents#MemberInviteTitle}) as the shared lambda body
 * that ComposeLambdaCache.thirdLambda wraps.
 */
public final class ContentLambda implements Function2 {
    public static final ContentLambda INSTANCE = new ContentLambda();

    private ContentLambda() {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        MemberInviteComponents.MemberInviteTitle((Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
