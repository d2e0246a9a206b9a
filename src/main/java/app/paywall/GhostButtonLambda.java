/*
 * A restart callback for a ghost-style button. It stores the label, modifier, an int variant, the
 * click lambda and both flag words. Its invoke method calls one of two button composables with the
 * same seven values plus the Composer that Compose supplies. The Integer argument is read only to
 * check its type and is then dropped.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.vip.PropMallMallTabKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GhostButtonLambda implements Function2 {
    public final int changedFlags;
    public final int extraFlags;
    public final int kind;
    public final int variant;
    public final Function0 onClick;
    public final String text;
    public final Modifier modifier;

    public GhostButtonLambda(final String str, final Modifier modifier, final int i, final Function0 onClick, final int i2, final int i3, final int kind) {
        this.kind = kind;
        this.text = str;
        this.modifier = modifier;
        this.variant = i;
        this.onClick = onClick;
        this.changedFlags = i2;
        this.extraFlags = i3;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        // Kind 0 goes to PmChipKt.PmGhostButton. Any other kind goes to
        // PropMallMallTabKt.ShowPropMallGhostButton, with identical arguments.
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                PmChipKt.PmGhostButton(this.text, this.modifier, this.variant, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                PropMallMallTabKt.ShowPropMallGhostButton(this.text, this.modifier, this.variant, this.onClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
