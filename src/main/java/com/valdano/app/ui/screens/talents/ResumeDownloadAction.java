/*
 * Builds click handlers for a talent detail screen. Each handler reads a value from shared Compose
 * state and, when that value is usable, launches a coroutine block in the given scope with default
 * start. The constructor picked by parameter order sets the kind: a Bitmap export, an id-based
 * resume download guarded by a busy flag, or a Resume-based job. The same fields hold different
 * value types depending on kind, so callers must pass states in the order their constructor
 * expects.
 */
package com.valdano.app.ui.screens.talents;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.Resume;

public final class ResumeDownloadAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MutableState resumeState$delegate;
    public final MutableState busyState$delegate;
    public final Object context$delegate;
    public final MutableState flagState$delegate;
    public final MutableState pendingState$delegate;

    /**
     * Kind 1. Here context is an Android Context, and busyState must hold a non-null Boolean
     * because invoke unboxes it.
     */
    public ResumeDownloadAction(kotlinx.coroutines.CoroutineScope scope, MutableState resumeState, MutableState busyState, Context context,
            MutableState flagState, MutableState pendingState) {
        this.kind = 1;
        this.scope = scope;
        this.resumeState$delegate = resumeState;
        this.busyState$delegate = busyState;
        this.context$delegate = context;
        this.flagState$delegate = flagState;
        this.pendingState$delegate = pendingState;
    }

    /**
     * Kind 0. resumeState must hold a Bitmap or null, and busyState receives a String when the
     * bitmap is still missing.
     */
    public ResumeDownloadAction(kotlinx.coroutines.CoroutineScope scope, MutableState resumeState, MutableState busyState,
            MutableState flagState, Context context, MutableState pendingState) {
        this.kind = 0;
        this.scope = scope;
        this.resumeState$delegate = resumeState;
        this.busyState$delegate = busyState;
        this.flagState$delegate = flagState;
        this.context$delegate = context;
        this.pendingState$delegate = pendingState;
    }

    /**
     * Kind 2. The last parameter is a MutableState, stored in context$delegate and handed to the
     * launched block as it is.
     */
    public ResumeDownloadAction(kotlinx.coroutines.CoroutineScope scope, MutableState resumeState, MutableState busyState,
            MutableState flagState, MutableState pendingState, MutableState context) {
        this.kind = 2;
        this.scope = scope;
        this.resumeState$delegate = resumeState;
        this.busyState$delegate = busyState;
        this.flagState$delegate = flagState;
        this.pendingState$delegate = pendingState;
        this.context$delegate = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Bitmap value = (Bitmap) this.resumeState$delegate.getValue();
                MutableState busyState = this.busyState$delegate;
                // A null bitmap means there is nothing to export yet. The fixed text is written to
                // busyState and no coroutine is launched.
                if (value == null) {
                    busyState.setValue("\u6d77\u62a5\u8fd8\u5728\u751f\u6210\u4e2d");
                } else {
                    MutableState flagState = this.flagState$delegate;
                    // flagState is set to true before the launch, and the block receives flagState
                    // as well.
                    flagState.setValue(Boolean.TRUE);
                    MutableState pendingState = this.pendingState$delegate;
                    Context context = (Context) this.context$delegate;
                    TalentDetailScreenKt$TalentDetailScreen$8$1$1 block = new TalentDetailScreenKt$TalentDetailScreen$8$1$1(
                            context, value, flagState, busyState, pendingState, null);
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Resume value = (Resume) this.resumeState$delegate.getValue();
                if (value != null) {
                    int id = value.getId();
                    Integer resumeId = id;
                    // Ids of zero or below count as absent. For example, id 0 becomes null and
                    // nothing happens, while id 42 goes on to the busy check.
                    if (id <= 0) {
                        resumeId = null;
                    }
                    if (resumeId != null) {
                        int intValue = resumeId;
                        MutableState busyState = this.busyState$delegate;
                        // ignore taps while a download is already running
                        if (!(Boolean) busyState.getValue()) {
                            // Busy is marked before launching, so a repeated tap finds true and
                            // returns without a second launch until something sets the flag back
                            // to false.
                            busyState.setValue(Boolean.TRUE);
                            MutableState pendingState = this.pendingState$delegate;
                            Context context = (Context) this.context$delegate;
                            MutableState flagState = this.flagState$delegate;
                            TalentDetailScreenKt$TalentDetailScreen$downloadResume$1 block = new TalentDetailScreenKt$TalentDetailScreen$downloadResume$1(
                                    context, intValue, flagState, pendingState, busyState, null);
                            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Resume value = (Resume) this.resumeState$delegate.getValue();
                // Only a non-null Resume launches the block. Otherwise the tap does nothing.
                if (value != null) {
                    MutableState busyState = this.busyState$delegate;
                    MutableState flagState = this.flagState$delegate;
                    MutableState pendingState = this.pendingState$delegate;
                    // In this kind the field was stored from a MutableState, so this cast matches
                    // the third constructor.
                    MutableState contextState = (MutableState) this.context$delegate;
                    TalentDetailScreenKt$TalentDetailScreen$7$1$1 block = new TalentDetailScreenKt$TalentDetailScreen$7$1$1(
                            value, busyState, flagState, pendingState, contextState, null);
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, block);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
