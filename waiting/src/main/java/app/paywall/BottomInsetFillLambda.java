/*
 * Restart lambda for PilotBottomInsetFill_ziNgDLE. When Compose invokes it again with a composer,
 * it calls that composable with the captured key, inset and changed flags.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomInsetFillLambda implements Function2 {
    public final float inset;

    public final int changed;

    public final String key;

    /* Selects the call site; every variant renders the same fill. */
    public final int variant;

    public BottomInsetFillLambda(String key, float inset, int changed, int variant) {
        this.variant = variant;
        this.key = key;
        this.inset = inset;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The expression changed | 1 sets the force bit so the restarted call runs instead
                // of skipping, and updateChangedFlags adapts the saved flags for that restart.
                PilotInsetsKt.PilotBottomInsetFill_ziNgDLE(this.key, this.inset, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                PilotInsetsKt.PilotBottomInsetFill_ziNgDLE(this.key, this.inset, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                PilotInsetsKt.PilotBottomInsetFill_ziNgDLE(this.key, this.inset, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
