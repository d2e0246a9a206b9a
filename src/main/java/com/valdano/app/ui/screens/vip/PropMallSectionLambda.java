/*
 * Compose content callback that pairs a subject with a second captured object and dispatches on
 * kind to one of seven composables across the boost order, pilot mall and mine tab screens. Both
 * slots are typed Object and cast in invoke to the types the chosen composable needs, so kind,
 * subject and second object must be built to match. The stored changed flags are passed to every
 * branch.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.valdano.app.data.model.PilotPackage;
import com.valdano.app.data.model.PropMallJob;
import com.valdano.app.data.model.PropMallOverview;
import com.valdano.app.data.model.PropMallPrices;
import com.valdano.app.data.model.PropMallReceipts;
import com.valdano.app.data.model.PropMallTopReceipt;

public final class PropMallSectionLambda implements kotlin.jvm.functions.Function2 {
    // selects the composable that invoke calls
    public final int $kind;
    /**
     * Holds, per kind, a Modifier (0), a Function0 (1 and 6 or above), a RecruitPerk (2), a
     * PropMallOverview (3), PropMallPrices (4) or PropMallActions (5).
     */
    public final Object $manager;
    /**
     * Holds, per kind, a PropMallJob (0), BoostOrderState (1), RowScope (2), PilotPackage (3 and
     * 4), PropMallTopReceipt (5) or PropMallReceipts (6 and above).
     */
    public final Object $subject;
    public final int $$changed;

    /**
     * Arguments are changed flags, kind, subject, then the second object, unlike the field order.
     */
    public PropMallSectionLambda(int i, int i2, Object obj, Object obj2) {
        this.$kind = i2;
        this.$subject = obj;
        this.$manager = obj2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.$kind;
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        Object manager = this.$manager;
        switch (kind) {
            case 0:
                Modifier modifier = (Modifier) manager;
                int i = this.$$changed;
                BoostOrderScreenKt.JobSummaryCard((PropMallJob) this.$subject, modifier, art, i);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0) manager;
                int i2 = this.$$changed;
                BoostOrderScreenKt.BoostOrderBottomBar((BoostOrderState) this.$subject, onAction, art, i2);
                return kotlin.Unit.INSTANCE;
            case 2:
                // Here the subject is the RowScope receiver, passed as the first argument to
                // RecruitPerkItem.
                RecruitPerk perk = (RecruitPerk) manager;
                int i3 = this.$$changed;
                PilotMallSectionKt.RecruitPerkItem((RowScope) this.$subject, perk, art, i3);
                return kotlin.Unit.INSTANCE;
            case 3:
                PropMallOverview overview = (PropMallOverview) manager;
                int i4 = this.$$changed;
                PilotMallSectionKt.PilotPackageCard((PilotPackage) this.$subject, overview, art, i4);
                return kotlin.Unit.INSTANCE;
            case 4:
                PropMallPrices prices = (PropMallPrices) manager;
                int i5 = this.$$changed;
                PilotMallSectionKt.PilotPackagePrice((PilotPackage) this.$subject, prices, art, i5);
                return kotlin.Unit.INSTANCE;
            case 5:
                PropMallActions actions = (PropMallActions) manager;
                int i6 = this.$$changed;
                PropMallMineTabKt.TopReceiptCard((PropMallTopReceipt) this.$subject, actions, art, i6);
                return kotlin.Unit.INSTANCE;
            // Kind 6 and any value not matched above render ReceiptsSummary.
            default:
                kotlin.jvm.functions.Function0 onAction2 = (kotlin.jvm.functions.Function0) manager;
                int i7 = this.$$changed;
                PropMallMineTabKt.ReceiptsSummary((PropMallReceipts) this.$subject, onAction2, art, i7);
                return kotlin.Unit.INSTANCE;
        }
    }
}
