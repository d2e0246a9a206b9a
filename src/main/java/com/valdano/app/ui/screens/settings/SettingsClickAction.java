/*
 * Runs one of several click actions on a single stored target whose type depends on the variant.
 */
package com.valdano.app.ui.screens.settings;

import android.view.Window;

import androidx.compose.runtime.MutableIntState;

public final class SettingsClickAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Object target;

    public SettingsClickAction(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        Object obj = this.target;
        // Variant 0 expects a Function2 and calls it with a page key and a display title. Variant
        // 1 expects a MutableIntState and increments it by one. Variant 2 expects a Window, which
        // may be null, and sets its dim amount only when it is non-null. Any other value expects a
        // SettingsItem and runs its onClick. A target of the wrong type throws ClassCastException.
        switch (this.variant) {
            case 0:
                ((kotlin.jvm.functions.Function2) obj).invoke("privacy-policy", "隐私政策");
                return unitValue;
            case 1:
                ((MutableIntState) obj).setIntValue(((MutableIntState) obj).getIntValue() + 1);
                return unitValue;
            case 2:
                Window window = (Window) obj;
                if (window != null) {
                    window.setDimAmount(0.45f);
                }
                return unitValue;
            default:
                int index = SettingsScreenKt.placeholderIndex;
                ((com.valdano.app.ui.screens.mine.SettingsItem) obj).getOnClick().invoke();
                return unitValue;
        }
    }
}
