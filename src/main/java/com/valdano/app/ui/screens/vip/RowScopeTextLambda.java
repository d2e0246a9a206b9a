/*
 * Compose content callback that renders one comparison cell inside a row. Each invoke calls
 * RecruitCompareCell on the captured RowScope with a text, a long color value, a float height,
 * three booleans, and both the changed and default bit masks.
 */
package com.valdano.app.ui.screens.vip;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

public final class RowScopeTextLambda implements kotlin.jvm.functions.Function2 {
    public final RowScope $rowScope;
    public final long $color;
    public final boolean $enabled;
    public final float $heightDp;
    public final int $$changed;
    public final int $$default;
    public final boolean $selected;
    public final String $text;

    /**
     * The three booleans are stored in order as enabled, selected and checked, and are passed to
     * RecruitCompareCell in that order.
     */
    public RowScopeTextLambda(RowScope rowScope, String str, long j, float f, boolean z, boolean z2, boolean z3, int i, int i2) {
        this.$rowScope = rowScope;
        this.$text = str;
        this.$color = j;
        this.$heightDp = f;
        this.$enabled = z;
        this.$selected = z2;
        this.$checked = z3;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer art = (Composer) obj;
        ((Number) obj2).intValue();
        int i = this.$$changed;
        PilotMallSectionKt.RecruitCompareCell(this.$rowScope, this.$text, this.$color, this.$heightDp, this.$enabled, this.$selected, this.$checked, art, i, this.$$default);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Declared after invoke but assigned in the constructor like the other fields.
     */
    public final boolean $checked;
}
