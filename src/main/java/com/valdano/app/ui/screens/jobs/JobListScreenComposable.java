/*
 * Acts as a Compose content lambda that draws one mini filter item by calling showMiniFilterItem
 * with everything captured at construction: a title, five booleans, a modifier, an action callback
 * and two ints. The Composer comes from the call. The incoming Integer is unboxed and ignored; the
 * stored ints are forwarded in its place.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class JobListScreenComposable implements Function2 {
    public final String title;
    public final boolean flagA;
    public final Modifier modifier;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final boolean flagE;
    public final Function0 onAction;
    public final int flags;
    public final int extraFlags;

    /**
     * The constructor's parameter order matches the order invoke passes the values on, so flagA
     * stays between title and modifier. Reordering the parameters here requires the same change at
     * the call in invoke.
     */
    public JobListScreenComposable(String title, boolean flagA, Modifier modifier, boolean flagB, boolean flagC, boolean flagD, boolean flagE, Function0 onAction, int flags, int extraFlags) {
        this.title = title;
        this.flagA = flagA;
        this.modifier = modifier;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.onAction = onAction;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        int flags = this.flags;
        int extraFlags = this.extraFlags;
        // flags and extraFlags go to the callee's two trailing int parameters, after the Composer.
        JobListScreenKt.showMiniFilterItem(this.title, this.flagA, this.modifier, this.flagB, this.flagC, this.flagD, this.flagE, this.onAction, $composer, flags, extraFlags);
        return Unit.INSTANCE;
    }
}
