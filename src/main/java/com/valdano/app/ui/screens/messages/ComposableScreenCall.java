/*
 * Stores two strings, a boolean and two flag ints so that one of three full-screen content
 * composables can be run again when given a Composer. Variant 0 re-runs the search screen, variant
 * 1 the salary detail content, and any other value the resume preview content. All three receive
 * the same arguments in the same order. The call returns kotlin.Unit.INSTANCE.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.recruiter.SalaryDetailScreenKt;
import com.valdano.app.ui.screens.resume.ResumePreviewScreenKt;

public final class ComposableScreenCall implements kotlin.jvm.functions.Function2 {
    // Selects which screen composable is called again
    public final int variant;
    public final String text;
    public final String secondaryText;
    public final boolean flag;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The flag ints come first and the variant third. This differs from the field order and from
     * the callee argument order, so argument positions matter at each construction site.
     */
    public ComposableScreenCall(int changedFlags, int defaultFlags, int variant, String text, String secondaryText, boolean flag) {
        this.variant = variant;
        this.text = text;
        this.secondaryText = secondaryText;
        this.flag = flag;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // The second argument has already been unboxed above this switch, so a null there throws
        // before any branch runs.
        switch (this.variant) {
            case 0: {
                String text = this.text;
                String secondaryText = this.secondaryText;
                boolean flag = this.flag;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                ImSearchScreenKt.showImSearchScreen(text, secondaryText, flag, composer, changedFlags, defaultFlags);
                return unit;
            }
            case 1: {
                String text = this.text;
                String secondaryText = this.secondaryText;
                boolean flag = this.flag;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                SalaryDetailScreenKt.showSalaryDetailContent(text, secondaryText, flag, composer, changedFlags, defaultFlags);
                return unit;
            }
            // Covers variant 2 and any other value; for example, a variant of 5 still shows the
            // resume preview.
            default: {
                String text = this.text;
                String secondaryText = this.secondaryText;
                boolean flag = this.flag;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                ResumePreviewScreenKt.showResumePreviewContent(text, secondaryText, flag, composer, changedFlags, defaultFlags);
                return unit;
            }
        }
    }
}
