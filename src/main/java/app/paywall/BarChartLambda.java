/*
 * A Compose restart callback for a bar chart. It holds every argument of PmChipKt.PropBarChart and
 * the caller's two flag words. When Compose invokes it with a Composer, it calls that function
 * again with the same values. The Integer argument is only unboxed and then dropped, because the
 * stored flags are used instead.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BarChartLambda implements Function2 {
    public final int changedFlags;
    public final int extraFlags;
    public final int kind;
    public final List items;
    public final List values;
    public final String title;
    public final Modifier modifier;
    public final String subtitle;

    public BarChartLambda(final List items, final List values, final String title, final String subtitle, final Modifier modifier, final int i, final int i2, final int kind) {
        this.kind = kind;
        this.items = items;
        this.values = values;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Both branches make the same call, so the value of kind does not change what is drawn.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // changedFlags is ORed with 1 before updateChangedFlags, so the restarted call
                // does not skip on its cached arguments. extraFlags is passed through unchanged.
                PmChipKt.PropBarChart(this.items, this.values, this.title, this.subtitle, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                PmChipKt.PropBarChart(this.items, this.values, this.title, this.subtitle, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
