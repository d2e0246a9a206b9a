/*
 * Flushes the held CookieManager once cookie removal reports back, so the emptied cookie store is
 * written to persistent storage.
 */
package com.valdano.app.ui.screens.admin;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

public final class CookieFlushCallback implements ValueCallback {
    public final CookieManager cookieManager;

    public CookieFlushCallback(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The reported value is ignored, so the flush happens whether or not any cookies were
        // removed.
        cookieManager.flush();
    }
}
