/*
 * Renders one text label by forwarding to a showSectionLabel function picked by variant. Variants
 * 0 to 6 each choose a different screen's function, and any other value goes to
 * NotificationSettingsScreenKt. Every call passes the Composer from invoke, the changedFlags
 * captured at construction and the stored text, in that order.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;

public final class SettingsScreenRouter implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final int changedFlags;
    public final int variant;

    /**
     * Parameter order differs from storage: str is the text, i is changedFlags and i2 is variant.
     */
    public SettingsScreenRouter(String str, int i, int i2) {
        this.variant = i2;
        this.text = str;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = this.text;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i = this.changedFlags;
        switch (this.variant) {
            case 0:
                AccountSecurityScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
            case 1:
                BlockedCompaniesScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
            case 2:
                DataExportScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
            case 3:
                FeedbackHistoryScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
            case 4:
                FeedbackScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
            case 5:
                GeneralSettingsScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
            case 6:
                MessageSettingsScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
            default:
                NotificationSettingsScreenKt.showSectionLabel(composer, i, str);
                return kotlin.Unit.INSTANCE;
        }
    }
}
