package com.valdano.app.ui.screens.mine;

import android.content.SharedPreferences;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valdano.app.ValdanoApp;

import com.valdano.app.ValdanoApp;

@StabilityInferred(parameters = 1)
public final class MineRefreshSignal {
    public static final int $stable = 0;
    public static final MineRefreshSignal INSTANCE = new MineRefreshSignal();
    private static final String forceReloadKey = "force_mine_reload";
    private static final String preferencesName = "valdano_mine";

    private MineRefreshSignal() {
    }

    /**
     * Stores the current time under force_mine_reload in the private "valdano_mine" file. apply()
     * updates memory at once and writes to disk later, so same-process readers see it immediately.
     */
    public static void markForceReload() {
        String str = preferencesName;
        ValdanoApp.Companion.getClass();
        SharedPreferences sharedPreferences = ValdanoApp.requireApp().getSharedPreferences(str, 0);
        sharedPreferences.edit().putLong(forceReloadKey, System.currentTimeMillis()).apply();
    }

    /** The time of the last markForceReload, 0 when none is pending. */
    public static long getForceReloadAt() {
        return ValdanoApp.requireApp().getSharedPreferences(preferencesName, 0).getLong(forceReloadKey, 0L);
    }

    public static void clearForceReload() {
        ValdanoApp.requireApp().getSharedPreferences(preferencesName, 0).edit().remove(forceReloadKey).apply();
    }
}
