/*
 * Restarts QuickActionButton with an int icon, a label, three state flags, a modifier and a click
 * handler captured at construction. invoke forwards them in constructor order along with the
 * Composer.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class QuickActionButtonComposable implements Function2 {
    /**
     * The icon is a plain int and is passed to QuickActionButton as it is.
     */
    public final int icon;
    public final String label;
    public final boolean enabled;
    public final boolean selected;
    public final boolean highlighted;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    public QuickActionButtonComposable(int i, String str, boolean z, boolean z2, boolean z3, Modifier modifier, Function0 function0, int i2, int i3) {
        this.icon = i;
        this.label = str;
        this.enabled = z;
        this.selected = z2;
        this.highlighted = z3;
        this.modifier = modifier;
        this.onClick = function0;
        this.changed = i2;
        this.defaults = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p1 = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed gets bit 0 set and passes through updateChangedFlags, while defaults is
        // forwarded untouched, so parameters the caller left at their defaults stay that way on
        // restart.
        ChatMessageBubblesKt.QuickActionButton(this.icon, this.label, this.enabled, this.selected, this.highlighted, this.modifier, this.onClick, p1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
