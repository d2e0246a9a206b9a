/*
 * Wraps a call to PilotToolItem as a composable two-argument lambda. It captures the tool, tint,
 * highlight flag, modifier, click callback and change flags, and invoke forwards them with the
 * given Composer, then returns Unit.
 */
package com.valdano.app.ui.screens.mine;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MineToolItemContent implements Function2 {
    public final PilotTool tool;
    /**
     * Kept as a raw long and passed unchanged to PilotToolItem.
     */
    public final long tint;
    public final boolean highlighted;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changed;

    public MineToolItemContent(PilotTool pilotTool, long tint, boolean highlighted, Modifier modifier, Function0 onClick, int i) {
        this.tool = pilotTool;
        this.tint = tint;
        this.highlighted = highlighted;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        PilotMineRecruiterKt.PilotToolItem(this.tool, this.tint, this.highlighted, this.modifier, this.onClick, composer, this.changed);
        return Unit.INSTANCE;
    }
}
