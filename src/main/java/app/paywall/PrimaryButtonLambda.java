/*
 * A restart callback for the primary button. It holds the label, modifier, int style, enabled and
 * loading switches, click lambda and both flag words. On invoke it passes them, with the supplied
 * Composer, to PmChipKt.PmPrimaryButton.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PrimaryButtonLambda implements Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final int extraFlags;
    public final boolean loading;
    public final String label;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int style;

    public PrimaryButtonLambda(final String str, final Modifier modifier, final int i, final boolean enabled, final boolean loading, final Function0 onClick, final int i2, final int i3) {
        this.label = str;
        this.modifier = modifier;
        this.style = i;
        this.enabled = enabled;
        this.loading = loading;
        this.onClick = onClick;
        this.changedFlags = i2;
        this.extraFlags = i3;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ((Integer) obj2).intValue();
        // enabled and loading sit next to each other as booleans, so swapping them would still
        // compile. The stored order must match the target. changedFlags gets bit 1 before it is
        // passed on.
        PmChipKt.PmPrimaryButton(this.label, this.modifier, this.style, this.enabled, this.loading, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
        return Unit.INSTANCE;
    }
}
