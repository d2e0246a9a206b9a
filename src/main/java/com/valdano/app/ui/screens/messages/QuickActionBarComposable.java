/*
 * Restarts QuickActionBar with five enable flags and seven click callbacks captured at
 * construction. Flags and callbacks are passed positionally, first to last, together with the
 * Composer. Two changed masks accompany them.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class QuickActionBarComposable implements Function2 {
    public final boolean firstEnabled;
    public final boolean secondEnabled;
    public final boolean thirdEnabled;
    public final boolean fourthEnabled;
    public final boolean fifthEnabled;
    public final Function0 onFirstClick;
    public final Function0 onSecondClick;
    public final Function0 onThirdClick;
    public final Function0 onFourthClick;
    public final Function0 onFifthClick;
    public final Function0 onSixthClick;
    public final Function0 onSeventhClick;
    public final int changed;
    public final int changed1;

    /**
     * Argument order matters: z through z5 become the flags, function0 through function07 become
     * the callbacks in sequence, and i and i2 become the two changed masks.
     */
    public QuickActionBarComposable(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, int i, int i2) {
        this.firstEnabled = z;
        this.secondEnabled = z2;
        this.thirdEnabled = z3;
        this.fourthEnabled = z4;
        this.fifthEnabled = z5;
        this.onFirstClick = function0;
        this.onSecondClick = function02;
        this.onThirdClick = function03;
        this.onFourthClick = function04;
        this.onFifthClick = function05;
        this.onSixthClick = function06;
        this.onSeventhClick = function07;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Bit 0 is set only on the first mask, and both masks go through updateChangedFlags. The
        // Composer comes from the first argument, cast inline.
        ChatDetailPanelsKt.QuickActionBar(this.firstEnabled, this.secondEnabled, this.thirdEnabled, this.fourthEnabled, this.fifthEnabled, this.onFirstClick, this.onSecondClick, this.onThirdClick, this.onFourthClick, this.onFifthClick, this.onSixthClick, this.onSeventhClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
