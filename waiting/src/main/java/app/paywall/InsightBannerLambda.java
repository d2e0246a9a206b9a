/*
 * Holds one int argument, a set of changed flags and a kind selector, and on each invoke with a
 * Composer calls one of five functions that take a Composer, passing the same stored int. The
 * Integer given as the second argument is only dereferenced and never passed on. Each call gets
 * changedFlags with bit 0 set, run through updateChangedFlags.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.valdano.app.ui.screens.common.CompanyDetailScreenKt;
import com.valdano.app.ui.screens.jobs.JobDetailScreenKt;
import com.valdano.app.ui.screens.messages.ChatFraudBannerKt;
import com.valdano.app.ui.screens.order.OrderPayScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for composables that take one int value. Kind values 0 to 5 pick a branch, and
 * any other value goes to default.
 */
public final class InsightBannerLambda implements Function2 {
    /**
     * Stored once; bit 0 is ORed into a copy on each invoke, so this field itself never changes.
     */
    public final int changedFlags;
    public final int kind;
    public final int value;

    /**
     * The third parameter is the kind, not a value. All fields are final, so an instance always
     * takes the same branch with the same value.
     */
    public InsightBannerLambda(final int value, final int changedFlags, final int i) {
        this.kind = i;
        this.value = value;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final int kind = this.kind;
        final Composer composer = (Composer) obj;
        // A null second argument throws NullPointerException at the intValue or getClass call in
        // any branch, before a composable function runs.
        final Integer n = (Integer) obj2;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 make the same call.
                n.intValue();
                // For example, changedFlags 4 becomes 4 | 1 = 5 before updateChangedFlags is
                // applied.
                NumberUtils.PilotBoostInsight(this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                n.intValue();
                NumberUtils.PilotBoostInsight(this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                n.getClass();
                // Kinds 2, 3 and default add the forcing bit to changedFlags, as do kinds 0, 1, 4
                // and 5.
                CompanyDetailScreenKt.ShowCompanySimilarJobs(this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                n.getClass();
                JobDetailScreenKt.ShowJobDetailSection(this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                // Kinds 4 and 5 make the same call.
                n.intValue();
                ChatFraudBannerKt.ChatFraudBanner(this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                n.intValue();
                ChatFraudBannerKt.ChatFraudBanner(this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            // Kinds such as -1 or 6 land here.
            default:
                n.getClass();
                OrderPayScreenKt.recomposeCountdownBar(this.value, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
