/*
 * Redraws one wheel-column picker with the captured option list, selected position, selection
 * callback and modifier. The kind code chooses which screen's wheel is called. Kind 0 calls the
 * job salary wheel, 1 and 2 the resume-creation wheels, 3 and 4 the resume-edit wheels, and any
 * other code the job-expectation wheel. Every branch passes the same captured arguments in the
 * same order, so each target must accept that same parameter list.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.resume.ResumeCreateFlowScreenKt;
import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;
import com.valdano.app.ui.screens.seeker.JobExpectationScreenKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentComposable implements Function2 {
    public final List items;
    /**
     * A position in items, passed through unchecked; handling of an out-of-range value is left to
     * the wheel that is called.
     */
    public final int selected;
    public final Function1 onSelect;
    public final Modifier modifier;
    public final int changedFlags;
    /**
     * Forwarded exactly as captured in every branch; only changedFlags is changed before the call.
     */
    public final int defaultFlags;
    /**
     * Fixed per instance; any code outside 0 to 4 reaches the job-expectation wheel.
     */
    public final int kind;

    public ScreenContentComposable(List items, int selected, Function1 onSelect, Modifier modifier, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.items = items;
        this.selected = selected;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Each branch casts the second argument to Integer only to check it. The captured flags
        // are passed on with the force bit set, through the updateChangedFlags step.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                JobSalaryDetailScreenKt.SalaryWheelColumn(items, selected, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                ResumeCreateFlowScreenKt.CreateFlowWheelColumn(items, selected, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                ResumeCreateFlowScreenKt.CreateFlowOptionWheel(items, selected, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                ResumeEditScreenKt.showResumeSalaryWheel(items, selected, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                ResumeEditScreenKt.showResumeWheelColumn(items, selected, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // The default branch covers every kind not matched above, including negative
                // codes.
                JobExpectationScreenKt.ExpectationWheelColumn(items, selected, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
