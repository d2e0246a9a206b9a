/*
 * Restart lambda for MineScreenComponents.MineToolGlyph_8V94_ZQ with no kind switch. Each invoke
 * passes the captured label, color, size, modifier and description straight through. The Composer
 * is the first argument; the second is unboxed into a local that the call does not use.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class MineToolGlyphLambda implements kotlin.jvm.functions.Function2 {
    public final int changedFlags;
    public final long color;
    public final Modifier modifier;
    public final String label;
    public final int extraFlags;
    public final String description;
    public final float size;

    public MineToolGlyphLambda(
            final String label,
            final long color,
            final float size,
            final Modifier modifier,
            final String description,
            final int changedFlags,
            final int extraFlags) {
        this.label = label;
        this.color = color;
        this.size = size;
        this.modifier = modifier;
        this.description = description;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        final Composer $composer = (Composer) obj;
        final int $changed = (Integer) obj2;
        // changedFlags gets bit 0 set before updateChangedFlags, so 2 becomes 3. extraFlags
        // reaches the call as captured.
        final int $changed_ = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        MineScreenComponents.MineToolGlyph_8V94_ZQ(this.label, this.color, this.size, this.modifier, this.description, $composer, $changed_, this.extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
