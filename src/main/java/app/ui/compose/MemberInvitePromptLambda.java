/*
 * Restart lambda that re-runs MemberInviteComponents.MemberInvitePromptHost with the captured
 * NavHostController and visible flag. The Composer arrives as the first argument, and the second
 * is unboxed and ignored. The 0 case and the default make the same call.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavHostController;

public final class MemberInvitePromptLambda implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    public final int kind;
    public final NavHostController navController;
    public final boolean visible;

    public MemberInvitePromptLambda(NavHostController navHostController, boolean z, int i, int i2) {
        this.kind = i2;
        this.navController = navHostController;
        this.visible = z;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        NavHostController navHostController = this.navController;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // Only bit 0 is forced on the captured changedFlags before updateChangedFlags, so
                // 0 becomes 1 and 6 becomes 7. Unlike the invite bar, no second flag value is
                // passed here.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z = this.visible;
                MemberInviteComponents.MemberInvitePromptHost(navHostController, z, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                boolean z2 = this.visible;
                MemberInviteComponents.MemberInvitePromptHost(navHostController, z2, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
