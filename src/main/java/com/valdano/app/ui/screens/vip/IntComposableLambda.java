/*
 * Compose content callback that holds one captured value and dispatches on a kind code to one of
 * nine composables. Each composable receives that value cast to its own type, the Composer, and
 * the stored changed flags. The Integer argument is only null-checked or unboxed and is not used
 * for rendering. The pairing of kind and captured value is fixed by whoever builds the instance.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.data.model.PilotPackage;
import com.valdano.app.data.model.PropMallOverview;

import java.util.List;

public final class IntComposableLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    public final int $$changed;
    /**
     * Holds a different type per kind; a mismatch between kind and stored object surfaces as a
     * ClassCastException inside invoke, e.g. kind 5 requires a Function0.
     */
    public final Object $section;

    /**
     * The arguments come in a different order from the fields: the first is the captured value,
     * the second the changed flags, the third the kind.
     */
    public IntComposableLambda(Object obj, int i, int i2) {
        this.$kind = i2;
        this.$section = obj;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$kind;
        Composer art = (Composer) obj;
        Integer intValue = (Integer) obj2;
        switch (i) {
            case 0:
                // getClass here only forces a NullPointerException if the Integer is null; its
                // value is not read.
                intValue.getClass();
                PropMallMallTabKt.MallIconBadge((MallIcon) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            case 1:
                intValue.getClass();
                BoostOrderScreenKt.BoostOrderFlowStep((BoostOrderFlow) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            case 2:
                intValue.getClass();
                PilotMallSectionKt.RecruitCompareRowItem((RecruitCompareRow) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            case 3:
                intValue.getClass();
                PilotMallSectionKt.RecruitSavingsLineItem((RecruitSavingsLine) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            case 4:
                intValue.getClass();
                PilotMallSectionKt.PilotPackageDetails((PilotPackage) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            case 5:
                intValue.getClass();
                PilotMallSectionKt.PilotMallFooterButton((kotlin.jvm.functions.Function0) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            case 6:
                intValue.getClass();
                PropMallMallTabKt.OverviewHeader((PropMallOverview) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
            case 7:
                intValue.intValue();
                // Unlike the other kinds, this one sets bit 0 of the changed flags and passes them
                // through updateChangedFlags before calling PropMallTopSection.
                PropMallScreenKt.PropMallTopSection((kotlin.jvm.functions.Function2) this.$section, art, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                return kotlin.Unit.INSTANCE;
            // Any kind not matched above, including 8 and negative values, renders PackageList
            // with the stored object cast to List.
            default:
                intValue.getClass();
                VipPricingScreenKt.PackageList((List) this.$section, art, this.$$changed);
                return kotlin.Unit.INSTANCE;
        }
    }
}
