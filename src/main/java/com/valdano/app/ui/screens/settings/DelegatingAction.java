/*
 * Adapts a stored no-argument Kotlin function to Function0: invoke runs that callback at most once
 * and always returns Unit. The variant only decides whether a null callback is tolerated, and
 * apart from that every branch makes the same call.
 */
package com.valdano.app.ui.screens.settings;

public final class DelegatingAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final kotlin.jvm.functions.Function0 callback;

    public DelegatingAction(int variant, kotlin.jvm.functions.Function0 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function0 noArgAction = this.callback;
        // Variant values outside 0 to 8 fall to the default branch, which behaves like the
        // unchecked cases.
        switch (variant) {
            case 0:
                // Only variants 0 and 2 allow a null callback, and they do nothing in that case;
                // every other variant calls it unchecked, so a null callback there throws
                // NullPointerException.
                if (noArgAction != null) {
                    noArgAction.invoke();
                }
                return unitValue;
            case 1:
                noArgAction.invoke();
                return unitValue;
            case 2:
                if (noArgAction != null) {
                    noArgAction.invoke();
                }
                return unitValue;
            case 3:
                noArgAction.invoke();
                return unitValue;
            case 4:
                noArgAction.invoke();
                return unitValue;
            case 5:
                noArgAction.invoke();
                return unitValue;
            case 6:
                int index = SettingsScreenKt.placeholderIndex;
                noArgAction.invoke();
                return unitValue;
            case 7:
                noArgAction.invoke();
                return unitValue;
            case 8:
                noArgAction.invoke();
                return unitValue;
            default:
                noArgAction.invoke();
                return unitValue;
        }
    }
}
