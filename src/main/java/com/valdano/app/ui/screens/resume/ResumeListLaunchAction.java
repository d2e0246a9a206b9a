/*
 * Guarded trigger for a resume list load. It starts the list coroutine only when the loading,
 * pending and error flags are all false. It marks loading before launching, so repeated triggers
 * in the meantime do nothing.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ResumeListLaunchAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final MutableState pendingState;
    public final MutableState errorState;
    /**
     * Passed into the coroutine as it is; this class does not branch on it.
     */
    public final boolean isEditable;
    public final MutableState pageState;
    public final MutableState resumeState;
    public final MutableState listState;

    public ResumeListLaunchAction(CoroutineScope scope, MutableState loadingState, MutableState pendingState, MutableState errorState, boolean isEditable, MutableState pageState, MutableState resumeState, MutableState listState) {
        this.scope = scope;
        this.loadingState = loadingState;
        this.pendingState = pendingState;
        this.errorState = errorState;
        this.isEditable = isEditable;
        this.pageState = pageState;
        this.resumeState = resumeState;
        this.listState = listState;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState loading = this.loadingState;
        // Any one flag set to true stops the launch. For example, loading false, pending false and
        // error true returns Unit without touching any state.
        if (!((Boolean) loading.getValue()).booleanValue()) {
            MutableState pending = this.pendingState;
            if (!((Boolean) pending.getValue()).booleanValue()) {
                MutableState error = this.errorState;
                if (!((Boolean) error.getValue()).booleanValue()) {
                    // Set before launch rather than inside the coroutine, so a second invoke
                    // arriving before the coroutine starts sees true and returns. This class never
                    // sets it back to false.
                    loading.setValue(Boolean.TRUE);
                    MutableState list = this.listState;
                    boolean editable = this.isEditable;
                    MutableState page = this.pageState;
                    MutableState resume = this.resumeState;
                    ResumeListScreenKt$ResumeListScreen$9$1$1$1 resumeListScreenKt$ResumeListScreen$9$1$1$1 = new ResumeListScreenKt$ResumeListScreen$9$1$1$1(editable, error, page, resume, list, pending, loading, null);
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, resumeListScreenKt$ResumeListScreen$9$1$1$1);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
