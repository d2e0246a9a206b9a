/*
 * Forwards lifecycle resume and pause to whichever WebView the MutableState holds at that moment,
 * ignoring all other events and a null reference.
 */
package com.valdano.app.ui.screens.admin;

import android.webkit.WebView;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class WebViewLifecycleObserver implements LifecycleEventObserver {
    public final MutableState webViewRef;

    public WebViewLifecycleObserver(MutableState webViewRef) {
        this.webViewRef = webViewRef;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Ordinals follow the declaration order of Lifecycle.Event: ON_CREATE 0, ON_START 1,
        // ON_RESUME 2, ON_PAUSE 3, so the case numbers must stay in step with that order.
        int ordinal = event.ordinal();
        State ref = this.webViewRef;
        switch (ordinal) {
            case 2: {
                // ON_RESUME
                WebView webView = (WebView) ref.getValue();
                if (webView != null) {
                    webView.onResume();
                }
                break;
            }
            case 3: {
                // ON_PAUSE
                WebView webView = (WebView) ref.getValue();
                if (webView != null) {
                    webView.onPause();
                }
                break;
            }
            default:
                break;
        }
    }
}
