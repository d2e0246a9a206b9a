/*
 * Deletes all WebView storage, removes every cookie and then drops the admin_web "opened" flag;
 * AdminWebStorage.clearIfOpened posts it to the main looper.
 */
package com.valdano.app.ui.screens.admin;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.valdano.app.ValdanoApp;

public final class WebStorageClearTask implements Runnable {
    @Override
    public final void run() {
        try {
            WebStorage.getInstance().deleteAllData();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookies(new CookieFlushCallback(cookieManager));
            // The flag is removed while cookie removal may still be pending, because
            // removeAllCookies returns before its callback runs. An exception skips this line, so
            // the flag survives for a later attempt.
            ValdanoApp.getAppContext().getSharedPreferences("admin_web", 0).edit().remove("opened").apply();
        } catch (Exception e) {
            // Cleanup is best effort
        }
    }
}
