/*
 * Wraps a region item and a callback as a two-argument lambda. Invoking it with a Composer draws
 * that item through TalentListScreenKt, as a row or as a card depending on kind.
 */
package com.valdano.app.ui.screens.talents;

import androidx.compose.runtime.Composer;

import com.valdano.app.data.region.RegionPickerItem;

public final class RegionPickerComposable implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects RegionPickerItemRow, and any other value selects RegionPickerItemCard.
     */
    public final int kind;
    public final RegionPickerItem item;
    public final kotlin.jvm.functions.Function0 onSelect;
    /**
     * Passed unchanged as the last argument of whichever composable is drawn.
     */
    public final int changedBits;

    public RegionPickerComposable(RegionPickerItem item, kotlin.jvm.functions.Function0 onSelect, int changedBits, int kind) {
        this.kind = kind;
        this.item = item;
        this.onSelect = onSelect;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first invoke argument, the Composer, is used. The second one is ignored.
        int kind = this.kind;
        Composer composer = (Composer) obj;
        kotlin.jvm.functions.Function0 onSelect = this.onSelect;
        switch (kind) {
            case 0:
                TalentListScreenKt.RegionPickerItemRow(this.item, onSelect, composer, this.changedBits);
                return kotlin.Unit.INSTANCE;
            default:
                TalentListScreenKt.RegionPickerItemCard(this.item, onSelect, composer, this.changedBits);
                return kotlin.Unit.INSTANCE;
        }
    }
}
