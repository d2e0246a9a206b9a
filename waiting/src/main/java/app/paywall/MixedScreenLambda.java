/*
 * Restart lambda for three composables that share a text, a packed long value and an extra object.
 * invoke picks the target by variant and casts extra to that target's type. Only variant 0 adds
 * the force bit and runs updateChangedFlags; variants 1 and 2 pass the captured changed value as
 * is.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.Color;

import com.valdano.app.ui.screens.common.gig.GigMineScreenKt;
import com.valdano.app.ui.screens.messages.ChatSettingsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Three targets chosen by variant. In extra, variant 0 expects a Color, 1 a kotlin.jvm.functions.Function0 and 2 a
 * Function2.
 */
public final class MixedScreenLambda implements Function2 {
    public final String text;

    public final Object extra;

    public final int changed;

    public final long value;

    /* Selects which composable invoke() calls. */
    public final int variant;

    /**
     * General constructor: the caller chooses the variant, so any value other than 0 or 1 leads to
     * ChatSettingsScreen.
     */
    public MixedScreenLambda(String text, long value, Object extra, int changed, int variant) {
        this.variant = variant;
        this.text = text;
        this.value = value;
        this.extra = extra;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The expression changed | 1 forces the restarted call to run; the packed long
                // value goes in second position, before the Color.
                PilotInsetsKt.RegisterPilotTopInset_LYQfAFs(this.text, this.value, (Color) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Variant 1 passes the raw changed flags, with no force bit and no update step.
                GigMineScreenKt.mineHero(this.text, this.value, (kotlin.jvm.functions.Function0) this.extra, composer2, this.changed);
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                // Default branch: the argument order is extra, value, text, the reverse of the
                // other two targets.
                ChatSettingsScreenKt.ChatSettingsScreen((Function2) this.extra, this.value, this.text, composer3, this.changed);
                return unit;
        }
    }

    /**
     * Fixes variant 2, the ChatSettingsScreen case, with parameters in that target's argument
     * order.
     */
    public MixedScreenLambda(Function2 extra, long value, String text, int changed) {
        this.variant = 2;
        this.extra = extra;
        this.value = value;
        this.text = text;
        this.changed = changed;
    }
}
