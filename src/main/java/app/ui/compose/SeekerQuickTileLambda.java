/*
 * Restart lambda for MineScreenComponents.SeekerQuickTile_jA1GFJw. It forwards the captured icon
 * resource, modifier, enabled flag, two long values and extraFlags as they are. The Composer comes
 * from the first argument, and the second is unboxed and ignored. Only changedFlags is altered:
 * bit 0 is set before updateChangedFlags, so 8 becomes 9.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class SeekerQuickTileLambda implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final int extraFlags;
    /**
     * Handed to the tile in captured order, with minValue before maxValue.
     */
    public final long minValue;
    public final Modifier modifier;
    public final MineIconRes shape;
    public final long maxValue;

    public SeekerQuickTileLambda(MineIconRes mineIconRes, Modifier modifier, boolean z, long j, long j2, int i, int i2) {
        this.shape = mineIconRes;
        this.modifier = modifier;
        this.enabled = z;
        this.minValue = j;
        this.maxValue = j2;
        this.changedFlags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MineIconRes mineIconRes = this.shape;
        MineScreenComponents.SeekerQuickTile_jA1GFJw(mineIconRes, this.modifier, this.enabled, this.minValue, this.maxValue, composer, updateChangedFlags, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
