/*
 * Stores arguments from one of two constructors and forwards them when composed, as a Function2
 * composable wrapper. The first constructor sets id 0, and invoke then calls
 * NotificationSettingsScreenKt.showQuietHoursSection with a QuietHoursState, the flag, a Function1
 * and a Function2. The second sets id 1 and leads to SettingsScreenKt.showSettingsItem with two
 * Strings, the flag and a Function0. The changedFlags stored at construction, not the one given to
 * invoke, is what reaches the callee.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;

public final class SettingsContentRenderer implements kotlin.jvm.functions.Function2 {
    /**
     * Object-typed so either constructor can fill it; invoke casts it back according to id, so id
     * and the constructor used must agree.
     */
    public final Object firstArg;
    public final boolean flag;
    public final int id;
    public final Object secondArg;
    public final kotlin.Function content;
    public final int changedFlags;

    public SettingsContentRenderer(QuietHoursState firstArg, boolean flag, kotlin.jvm.functions.Function1 secondArg, kotlin.jvm.functions.Function2 content, int changedFlags) {
        this.id = 0;
        this.firstArg = firstArg;
        this.flag = flag;
        this.secondArg = secondArg;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public SettingsContentRenderer(String firstArg, String secondArg, boolean flag, kotlin.jvm.functions.Function0 content, int changedFlags) {
        this.id = 1;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        ((Integer) changedFlags).intValue();
        int i2 = this.changedFlags;
        switch (this.id) {
            case 0:
                NotificationSettingsScreenKt.showQuietHoursSection((QuietHoursState) this.firstArg, this.flag, (kotlin.jvm.functions.Function1) this.secondArg, (kotlin.jvm.functions.Function2) this.content, composer2, i2);
                break;
            default:
                SettingsScreenKt.showSettingsItem((String) this.firstArg, (String) this.secondArg, this.flag, (kotlin.jvm.functions.Function0) this.content, composer2, i2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
