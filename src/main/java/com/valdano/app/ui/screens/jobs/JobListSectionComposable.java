/*
 * Acts as a Compose content lambda that draws a list of items with two item callbacks. Kind 0
 * draws the job list's filter option grid. Any other kind draws the home discovery grid, with the
 * same items, callbacks, Composer and stored flags.
 */
package com.valdano.app.ui.screens.jobs;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class JobListSectionComposable implements Function2 {
    public final List items;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final int flags;
    public final int kind;

    /**
     * Unlike the other lambdas here, kind is passed in directly as the last argument instead of
     * being fixed by the constructor.
     */
    public JobListSectionComposable(List items, Function1 onFirst, Function1 onSecond, int flags, int kind) {
        this.kind = kind;
        this.items = items;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int currentKind = this.kind;
        final Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        Function1 onSecond = this.onSecond;
        switch (currentKind) {
            case 0:
                int flags = this.flags;
                JobListScreenKt.showFilterOptionGrid(this.items, this.onFirst, onSecond, $composer, flags);
                return Unit.INSTANCE;
            default:
                int flags2 = this.flags;
                MiniProgramHomeDiscoveryKt.HomeDiscoveryGrid(this.items, this.onFirst, onSecond, $composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
