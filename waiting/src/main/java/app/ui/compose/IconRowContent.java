/*
 * Stores the arguments of one row action item and, when Compose calls it with a Composer, forwards
 * them to one of two item composables picked by a stored case number. Each call returns
 * Unit.INSTANCE.
 */
package app.ui.compose;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.valdano.app.ui.screens.common.gig.GigPhoneSheetKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

// 行内带图标、文字和点击回调的条目的重组 lambda
public final class IconRowContent implements Function2 {
    /**
     * Read only by the switch in invoke. It is set from the constructor's last parameter, even
     * though it is declared first.
     */
    public final int i;
    public final RowScope rowScope;
    public final ImageVector icon;
    public final String label;
    public final Function0 onClick;
    /**
     * Forwarded as the final argument of either item call, with no bits added.
     */
    public final int changedFlags;

    public IconRowContent(RowScope rowScope, ImageVector icon, String label, Function0 onClick, int changedFlags, int caseArg) {
        this.i = caseArg;
        this.rowScope = rowScope;
        this.icon = icon;
        this.label = label;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object q, Object i2) {
        // Both branches take the same arguments. caseArg 0 picks IconActionItem and any other
        // value picks GigPhoneActionItem. changedFlags is passed unadjusted.
        switch (this.i) {
            case 0: IconActions.IconActionItem(this.rowScope, this.icon, this.label, this.onClick, (Composer) q, this.changedFlags); return Unit.INSTANCE;
            default: GigPhoneSheetKt.GigPhoneActionItem(this.rowScope, this.icon, this.label, this.onClick, (Composer) q, this.changedFlags); return Unit.INSTANCE;
        }
    }
}
