/*
 * Recomposition callback that redraws an icon-and-label button with the captured icon, label,
 * tint, enabled flag, click handler and the two flag words.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ResumeImageLabelContent implements Function2 {
    public final ImageVector $icon;
    public final boolean $enabled;
    public final String $label;
    /**
     * Colour packed into a long, passed to IconTextButton unchanged.
     */
    public final long $tint;
    public final Function0 $onClick;
    public final int $$changed;
    public final int $$default;

    public ResumeImageLabelContent(ImageVector imageVector, String str, long tint, boolean enabled, Function0 onClick, int i, int i2) {
        $icon = imageVector;
        $label = str;
        $tint = tint;
        $enabled = enabled;
        $onClick = onClick;
        $$changed = i;
        $$default = i2;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Flags go through as captured, with the lowest bit added as the other redraw callbacks
        // here do.
        int changed = $$changed | 1;
        // The defaults mask is not altered, so parameters that used their defaults on the first
        // call keep using them on each redraw.
        int defaults = $$default;
        ResumeListScreenKt.IconTextButton($icon, $label, $tint, $enabled, $onClick, composer, changed, defaults);
        return Unit.INSTANCE;
    }
}
