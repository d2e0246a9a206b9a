/*
 * Serves as a composable content block that takes a Composer and a changed int. invoke forwards
 * the stored content, extra and changedFlags to one of three section composables chosen by
 * variant. The changed int passed in is not forwarded; the composables receive the stored
 * changedFlags instead.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;

import java.util.List;

public final class SettingsContentLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object content;
    public final Object extra;
    /**
     * Composition flags that are handed unchanged to the target composable.
     */
    public final int changedFlags;

    public SettingsContentLambda(int changedFlags, int variant, Object content, Object extra) {
        this.variant = variant;
        this.content = content;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Variant 0 needs a String and a MiniSectionKind, variant 1 a List and a Function1, and
        // any other value a String and a Function2; other types throw ClassCastException at the
        // casts.
        switch (i) {
            case 0:
                String title = (String) this.content;
                MiniSectionKind miniSectionKind = (MiniSectionKind) this.extra;
                int sectionFlags = this.changedFlags;
                MessageSettingsScreenKt.showMiniSection(title, miniSectionKind, composer, sectionFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                List list = (List) this.content;
                kotlin.jvm.functions.Function1 onItemAction = (kotlin.jvm.functions.Function1) this.extra;
                int listFlags = this.changedFlags;
                BlockedCompaniesScreenKt.showBlockedCompanies(list, onItemAction, composer, listFlags);
                return kotlin.Unit.INSTANCE;
            default:
                String sectionTitle = (String) this.content;
                kotlin.jvm.functions.Function2 function2 = (kotlin.jvm.functions.Function2) this.extra;
                int privacyFlags = this.changedFlags;
                PrivacySettingsScreenKt.showSettingsSection(sectionTitle, function2, composer, privacyFlags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
