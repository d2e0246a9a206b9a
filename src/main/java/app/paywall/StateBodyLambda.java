/*
 * A shared restart callback for four state-body and state-card composables. They all take a title,
 * a subtitle, a click lambda, a modifier and two flag words. Three constructors set kind, and each
 * takes its arguments in a different order. invoke sends the call to PmStateBody, PmStateCard,
 * SvStateCard or ShowPropMallStateBody based on kind. Each branch passes
 * updateChangedFlags(changedFlags | 1) and extraFlags.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.seeker.vip.SeekerVipWidgetsKt;
import com.valdano.app.ui.screens.vip.PropMallMallTabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StateBodyLambda implements Function2 {
    public final int changedFlags;
    public final int extraFlags;
    public final String subtitle;
    public final int kind;
    public final String title;
    public final Function0 onClick;
    public final Modifier modifier;

    public StateBodyLambda(final String str, final String str2, final Function0 onClick, final Modifier modifier, final int i, final int i2) {
        // This constructor has onClick before modifier and always sets kind 0, so it always routes
        // to PmStateBody.
        this.kind = 0;
        this.title = str;
        this.subtitle = str2;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    public StateBodyLambda(final String str, final String str2, final Modifier modifier, final Function0 onClick, final int i, final int i2) {
        // This constructor has modifier before onClick and always sets kind 3, which no case
        // names, so it reaches the default branch.
        this.kind = 3;
        this.title = str;
        this.subtitle = str2;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    public StateBodyLambda(final String str, final Modifier modifier, final String str2, final Function0 onClick, final int i, final int i2, final int kind) {
        // Here the caller chooses kind. Values 0, 1 and 2 pick a named case, and any other value
        // goes to the default.
        this.kind = kind;
        this.title = str;
        this.modifier = modifier;
        this.subtitle = str2;
        this.onClick = onClick;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Unit instance = Unit.INSTANCE;
        // The mapping is 0 to PmStateBody, 1 to PmStateCard, 2 to SvStateCard, and anything else
        // to ShowPropMallStateBody.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                PmChipKt.PmStateBody(this.title, this.subtitle, this.onClick, this.modifier, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return instance;
            case 1:
                ((Integer) obj2).intValue();
                // The card targets take modifier second, so the arguments are reordered as title,
                // modifier, subtitle, onClick.
                PmChipKt.PmStateCard(this.title, this.modifier, this.subtitle, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return instance;
            case 2:
                ((Integer) obj2).intValue();
                final int defaultIndex = SeekerVipWidgetsKt.DEFAULT_INDEX;
                SeekerVipWidgetsKt.SvStateCard(this.title, this.modifier, this.subtitle, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return instance;
            default:
                ((Integer) obj2).getClass();
                // The default branch also ORs in bit 1 to force recomposition.
                PropMallMallTabKt.ShowPropMallStateBody(this.title, this.modifier, this.subtitle, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return instance;
        }
    }
}
