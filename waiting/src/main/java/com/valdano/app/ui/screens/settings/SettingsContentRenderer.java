package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.Composer;

public final class SettingsContentRenderer implements z1.e_2 {
    public final Object firstArg;
    public final boolean flag;
    public final int id;
    public final Object secondArg;
    public final l1.e_2 content;
    public final int changedFlags;

    /**
     * The id set by each constructor decides how invoke casts the Object fields, so the casts
     * match the constructor used.
     */
    public SettingsContentRenderer(QuietHoursState firstArg, boolean flag, z1.c_2 secondArg, z1.e_2 content, int changedFlags) {
        this.id = 0;
        this.firstArg = firstArg;
        this.flag = flag;
        this.secondArg = secondArg;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    public SettingsContentRenderer(String firstArg, String secondArg, boolean flag, z1.a_2 content, int changedFlags) {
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
        // The caller's flags are only cast, which throws on a non-Integer; the value captured at
        // construction is what gets forwarded.
        int i2 = this.changedFlags;
        switch (this.id) {
            case 0:
                NotificationSettingsScreenKt.showQuietHoursSection((QuietHoursState) this.firstArg, this.flag, (z1.c_2) this.secondArg, (z1.e_2) this.content, composer2, i2);
                break;
            default:
                SettingsScreenKt.showSettingsItem((String) this.firstArg, (String) this.secondArg, this.flag, (z1.a_2) this.content, composer2, i2);
                break;
        }
        return l1.A_2.a;
    }
}
