/*
 * Holds the arguments of one text-input composable and calls it when Compose invokes it as a
 * two-argument content lambda. The public invoke unboxes changed and delegates to the private one,
 * which picks one of three input composables by kind and passes each the same label, onChange,
 * hint, flags and captured masks.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;

import com.valdano.app.ui.screens.seeker.RealNameAuthScreenKt;

public final class FormFieldLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final String label;
    public final kotlin.jvm.functions.Function1 onChange;
    public final String hint;
    public final int flags;
    public final int changedFlags;
    public final int defaultFlags;

    public FormFieldLambda(String label, kotlin.jvm.functions.Function1 onChange, String hint, int flags, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.label = label;
        this.onChange = onChange;
        this.hint = hint;
        this.flags = flags;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    private Object invoke(Composer composer, int changed) {
        // Kind 0 goes to the job edit input, kind 1 to the sub-account field, and any other value
        // to the real-name auth field; the changed parameter is not passed on.
        switch (this.kind) {
            case 0: {
                JobEditScreenKt.renderPlainInput(this.label, this.onChange, this.hint, this.flags, composer, this.changedFlags, this.defaultFlags);
                break;
            }
            case 1: {
                SubAccountsScreenKt.showSubAccountField(this.label, this.onChange, this.hint, this.flags, composer, this.changedFlags, this.defaultFlags);
                break;
            }
            default: {
                RealNameAuthScreenKt.updateAuthTextField(this.label, this.onChange, this.hint, this.flags, composer, this.changedFlags, this.defaultFlags);
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // changed must be a boxed Integer; null fails on unboxing.
        return invoke((Composer) composer, ((Integer) changed).intValue());
    }
}
