/*
 * Redraws JobSalaryDetailScreenKt.TextInputPanel with the captured title, description, hint, send
 * and abort callbacks, focus requester, length limit and modifier. It passes the captured changed
 * flags with bit 1 set by a plain OR, and the default flags as stored.
 */
package com.valdano.app.ui.screens.recruiter;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SalaryDetailComposable implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final String $description;
    public final FocusRequester $focusRequester;
    public final String $hint;
    /**
     * Passed through as captured; this class enforces no length limit itself.
     */
    public final int $maxLength;
    public final Modifier $modifier;
    public final Function0 $onAbort;
    public final Function1 $onSend;
    public final String $title;

    public SalaryDetailComposable(String title, String description, String hint, Function1 onSend, FocusRequester focusRequester, int maxLength, Function0 onAbort, Modifier modifier, int changed, int defaults) {
        this.$title = title;
        this.$description = description;
        this.$hint = hint;
        this.$onSend = onSend;
        this.$focusRequester = focusRequester;
        this.$maxLength = maxLength;
        this.$onAbort = onAbort;
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // Title, description and hint are all Strings, so exchanging two of them here would
        // compile and show the wrong text. The order must follow TextInputPanel's parameters, not
        // the field order.
        JobSalaryDetailScreenKt.TextInputPanel(this.$title, this.$description, this.$hint, this.$onSend, this.$focusRequester, this.$maxLength, this.$onAbort, this.$modifier, composer, this.$$changed | 1, this.$$default);
        return Unit.INSTANCE;
    }
}
