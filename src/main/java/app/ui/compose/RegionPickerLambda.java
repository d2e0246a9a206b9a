/*
 * A restart block for RequiredRegionPicker. It keeps every argument of one call and, when Compose
 * runs it with a Composer, calls the picker again with those same values. The variant field
 * chooses a branch, but both branches make the identical call, so every variant value gives the
 * same result.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RegionPickerLambda implements Function2 {
    public final int variant;
    public final boolean flag;
    public final List cities;
    public final Integer firstIndex;
    public final Integer secondIndex;
    public final String label;
    public final Function0 action;
    public final Function2 onSelected;
    public final int changed;
    public final int defaults;

    public RegionPickerLambda(boolean flag, List cities, Integer firstIndex, Integer secondIndex, String label, Function0 action, Function2 onSelected, int changed, int defaults, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.cities = cities;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.label = label;
        this.action = action;
        this.onSelected = onSelected;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        switch (this.variant) {
            default: {
                // The saved changed flags get their low bit set and pass through
                // updateChangedFlags, marking the call as a forced re-run. defaults goes through
                // unchanged, so parameters the caller omitted keep their defaults.
                MobileOptionPickerHost.RequiredRegionPicker(this.flag, this.cities, this.firstIndex, this.secondIndex, this.label, this.action, this.onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
            case 0: {
                MobileOptionPickerHost.RequiredRegionPicker(this.flag, this.cities, this.firstIndex, this.secondIndex, this.label, this.action, this.onSelected, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
