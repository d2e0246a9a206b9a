/*
 * Defers a call to one of two form-field composables, the interview invite field or the resume
 * form text field, until a Composer and flags are supplied. The two constructors take different
 * argument lists, and each fixes the variant. The shared extra field then holds whichever fourth
 * argument that target needs. The invoke method casts extra back to the type its branch expects.
 */
package com.valdano.app.ui.screens.messages;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.valdano.app.ui.screens.resume.ResumeEditScreenKt;

public final class ComposableDelegate implements kotlin.jvm.functions.Function2 {
    // 0 calls the interview invite field, 1 the resume form text field
    public final int variant;
    public final String label;
    public final String value;
    public final int option;
    // A String for variant 0, a Modifier for variant 1
    public final Object extra;
    public final boolean flag;
    public final kotlin.jvm.functions.Function1 onChange;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Creating through this overload is the only way to get variant 1. Here the Modifier is stored
     * in extra, and option comes before it in the argument list.
     */
    public ComposableDelegate(String label, String value, int option, Modifier modifier, boolean flag, kotlin.jvm.functions.Function1 onChange, int changedFlags, int defaultFlags) {
        this.variant = 1;
        this.label = label;
        this.value = value;
        this.option = option;
        this.extra = modifier;
        this.flag = flag;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Creating through this overload is the only way to get variant 0. Here a second string is
     * stored in extra, and it comes before option.
     */
    public ComposableDelegate(String label, String value, String extraText, int option, boolean flag, kotlin.jvm.functions.Function1 onChange, int changedFlags, int defaultFlags) {
        this.variant = 0;
        this.label = label;
        this.value = value;
        this.extra = extraText;
        this.option = option;
        this.flag = flag;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The variant is fixed at 0 or 1 by the constructors, so the default branch runs only for
        // instances built with a Modifier.
        int variant = this.variant;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Composer composer = (Composer) composerArg;
        Integer flags = (Integer) flagsArg;
        switch (variant) {
            case 0: {
                flags.intValue();
                String label = this.label;
                String value = this.value;
                // This cast matches what the variant 0 constructor stored, so it cannot fail for
                // objects built through it.
                String extraText = (String) this.extra;
                int option = this.option;
                boolean flag = this.flag;
                kotlin.jvm.functions.Function1 onChange = this.onChange;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                InterviewInviteSheetKt.showInterviewInviteField(label, value, extraText, option, flag, onChange, composer, changedFlags, defaultFlags);
                return unit;
            }
            // Handles variant 1. The extra field is cast to Modifier, which the variant 1
            // constructor guarantees. The fields are then passed to the resume form field in that
            // composable's own order: option before modifier.
            default: {
                flags.intValue();
                String label = this.label;
                String value = this.value;
                int option = this.option;
                Modifier modifier = (Modifier) this.extra;
                boolean flag = this.flag;
                kotlin.jvm.functions.Function1 onChange = this.onChange;
                int changedFlags = this.changedFlags;
                int defaultFlags = this.defaultFlags;
                ResumeEditScreenKt.showFormTextField(label, value, option, modifier, flag, onChange, composer, changedFlags, defaultFlags);
                return unit;
            }
        }
    }
}
