package com.valdano.app.ui.screens.admin;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valdano.app.ValdanoApp;

@StabilityInferred(parameters = 1)
public final class AdminWebStorage {
    public static final int $stable = 0;
    public static final AdminWebStorage INSTANCE = new AdminWebStorage();
    private static final String KEY_OPENED = "opened";
    private static final String PREFS_NAME = "admin_web";

    private AdminWebStorage() {
    }

    /** Wipes WebView storage and cookies on the main thread if the admin web page was opened. */
    public static void clearIfOpened() {
        // Stays false if reading the preferences throws.
        boolean opened = false;
        try {
            opened = ValdanoApp.getAppContext()
                    .getSharedPreferences(PREFS_NAME, 0)
                    .getBoolean(KEY_OPENED, false);
        } catch (Exception e) {
            // Unreadable prefs count as never opened
        }
        if (!opened) {
            return;
        }
        // The clearing work is posted to the main looper, so it runs on the main thread whichever
        // thread calls this.
        new Handler(Looper.getMainLooper()).post(new WebStorageClearTask());
    }
}
