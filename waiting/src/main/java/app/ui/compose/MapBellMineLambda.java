/*
 * A restart block shared by four small composables: a map location pin, an unread dot, a
 * notification bell and a color dot. It stores one color, one modifier and the changed and
 * defaults flags. The variant decides which composable is called again.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.messages.MessageListScreenKt;
import com.valdano.app.ui.screens.mine.MineScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MapBellMineLambda implements Function2 {
    public final int variant;
    public final long color;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    /**
     * This constructor fixes the variant at 0; StaticMapLocationPin_ULxng0E builds its restart
     * scope with it.
     */
    public MapBellMineLambda(long color, Modifier modifier, int changed, int defaults) {
        this.variant = 0;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Takes the modifier before the color, the same order the bell icon's call uses, plus an
     * explicit variant.
     */
    public MapBellMineLambda(Modifier modifier, long color, int changed, int defaults, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.color = color;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Integer)object2).intValue();
        switch (this.variant) {
            case 0: {
                // Variants 0 and 2 set the low bit and pass the flags through updateChangedFlags.
                // Variant 1 and the fallback for any other value forward changed unchanged.
                int flags = this.changed | 1;
                StaticMapPanKt.StaticMapLocationPin_ULxng0E(this.color, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(flags), this.defaults);
                return Unit.INSTANCE;
            }
            case 1: {
                MessageListScreenKt.UnreadDot(this.color, this.modifier, composer, this.changed, this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = this.changed | 1;
                MessageListScreenKt.MessageNotificationBellIcon_iJQMabo(this.modifier, this.color, composer, RecomposeScopeImplKt.updateChangedFlags(flags), this.defaults);
                return Unit.INSTANCE;
            }
        }
        MineScreenKt.ColorDot(this.color, this.modifier, composer, this.changed, this.defaults);
        return Unit.INSTANCE;
    }
}
