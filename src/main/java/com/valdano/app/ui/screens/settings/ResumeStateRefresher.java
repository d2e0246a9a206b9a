package com.valdano.app.ui.screens.settings;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

// Re-reads both flags from the context each time the screen is resumed.
public final class ResumeStateRefresher implements LifecycleEventObserver {
    public final Context context;
    public final MutableState firstFlagState;
    public final MutableState secondFlagState;

    public ResumeStateRefresher(Context context, MutableState mutableState, MutableState mutableState2) {
        this.context = context;
        this.firstFlagState = mutableState;
        this.secondFlagState = mutableState2;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Every other lifecycle event is ignored, so the two states change only on resume.
        if (event != Lifecycle.Event.ON_RESUME) {
            return;
        }
        MutableState mutableState = this.firstFlagState;
        MutableState mutableState2 = this.secondFlagState;
        Context context = this.context;
        // Both values are read from the context each time rather than cached. The first state gets
        // areNotificationsEnabled and the second gets isPermissionGranted.
        mutableState.setValue(Boolean.valueOf(com.valdano.app.util.NotificationPermissionUtil.areNotificationsEnabled(context)));
        mutableState2.setValue(Boolean.valueOf(com.valdano.app.util.NotificationPermissionUtil.isPermissionGranted(context)));
    }
}
