/*
 * Restart lambda that re-runs MemberInviteComponents.MemberInviteBar with the enabled flag, action
 * callback and modifier captured when it was built. The 0 case and the default make the same call,
 * so kind has no effect on the result. The Composer comes in as the first argument, and the second
 * is unboxed and ignored.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class MemberInviteBarLambda implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final int extraFlags;
    public final int kind;
    public final Modifier modifier;
    public final kotlin.jvm.functions.Function1 onAction;

    public MemberInviteBarLambda(boolean z, kotlin.jvm.functions.Function1 valueCallback2, Modifier modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.enabled = z;
        this.onAction = valueCallback2;
        this.modifier = modifier;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 of changedFlags is set before updateChangedFlags, so a captured 4 becomes
                // 5. extraFlags is passed through unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z = this.enabled;
                MemberInviteComponents.MemberInviteBar(z, this.onAction, this.modifier, composer, updateChangedFlags, this.extraFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z2 = this.enabled;
                MemberInviteComponents.MemberInviteBar(z2, this.onAction, this.modifier, composer2, updateChangedFlags2, this.extraFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
