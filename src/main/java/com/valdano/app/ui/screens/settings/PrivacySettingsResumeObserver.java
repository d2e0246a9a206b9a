/*
 * Reacts only to ON_RESUME, and then launches
 * PrivacySettingsScreenKt$PrivacySettingsScreen$2$1$observer$1$1 in the captured scope with the
 * captured MutableState. The flag is fixed at construction, so an instance built with true never
 * launches anything; every other lifecycle event is ignored.
 */
package com.valdano.app.ui.screens.settings;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// Reloads the privacy settings on resume unless the flag is set.
public final class PrivacySettingsResumeObserver implements LifecycleEventObserver {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final boolean flag;
    public final MutableState state;

    public PrivacySettingsResumeObserver(boolean z, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState) {
        this.flag = z;
        this.scope = coroutineScope;
        this.state = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        kotlinx.coroutines.CoroutineScope coroutineScope = this.scope;
        // Both conditions are checked on every event. Each resume starts a new coroutine, and this
        // observer neither tracks nor cancels earlier launches.
        if (event != Lifecycle.Event.ON_RESUME || this.flag) {
            return;
        }
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new PrivacySettingsScreenKt$PrivacySettingsScreen$2$1$observer$1$1(this.state, null));
    }
}
