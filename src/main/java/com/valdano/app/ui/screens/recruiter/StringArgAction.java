/*
 * Zero-argument action that passes its stored text to a one-argument callback and returns Unit.
 */
package com.valdano.app.ui.screens.recruiter;

public final class StringArgAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final String text;

    /**
     * The parameter order is kind, text, callback, unlike IntArgAction's value, kind, callback.
     */
    public StringArgAction(int kind, String text, kotlin.jvm.functions.Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final Object invoke() {
        Object unit = kotlin.Unit.INSTANCE;
        String str = this.text;
        kotlin.jvm.functions.Function1 callback = this.callback;
        // Every kind, including unknown ones through default, ends in the same
        // callback.invoke(text), so kind does not change the outcome. A null text is passed on as
        // it is.
        switch (this.kind) {
            case 0:
                callback.invoke(str);
                return unit;
            case 1:
                callback.invoke(str);
                return unit;
            case 2:
                int salaryDetailIndex = JobSalaryDetailScreenKt.defaultIndex;
                callback.invoke(str);
                return unit;
            case 3:
                callback.invoke(str);
                return unit;
            default:
                callback.invoke(str);
                return unit;
        }
    }
}
