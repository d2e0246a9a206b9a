/*
 * Restarts PanelActionItem with the icon, label, modifier and click handler captured at
 * construction, each time the Compose runtime invokes it with a Composer. The fields are final, so
 * every restart uses the same values.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LicenseRowAction implements Function2 {
    public final ImageVector icon;
    public final String label;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;

    public LicenseRowAction(ImageVector imageVector, String str, Modifier modifier, Function0 function0, int i) {
        this.icon = imageVector;
        this.label = str;
        this.modifier = modifier;
        this.onClick = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        // The mask gets bit 0 set, but unlike the neighbouring classes it is not passed through
        // updateChangedFlags.
        ChatDetailPanelsKt.PanelActionItem(this.icon, this.label, this.modifier, this.onClick, p1, this.changed | 1);
        return Unit.INSTANCE;
    }
}
