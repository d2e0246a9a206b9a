/*
 * Wraps a resume-delete confirmation as a no-argument callback. The constructor captures the
 * coroutine scope, the resume and three pieces of Compose state. Each invoke starts one new
 * coroutine in that scope, which runs the confirmDelete block over those captured values.
 */
package com.valdano.app.ui.screens.resume;

import androidx.compose.runtime.MutableState;

import com.valdano.app.data.model.Resume;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

/**
 * Delete confirmation: builds the confirmDelete block for this resume and hands it to launch
 * with the scope. invoke itself changes no state.
 */
public final class DeleteResumeAction implements Function0 {
    /**
     * Owns the launched coroutine: cancelling this scope also cancels a delete that is still
     * running.
     */
    public final CoroutineScope $scope;
    public final Resume $resume;
    public final MutableState $scaleTarget;
    public final MutableState $interactionSource;
    public final MutableState $highlight;

    public DeleteResumeAction(CoroutineScope scope, Resume resume, MutableState scaleTarget, MutableState interactionSource, MutableState highlight) {
        $resume = resume;
        $scope = scope;
        $scaleTarget = scaleTarget;
        $interactionSource = interactionSource;
        $highlight = highlight;
    }

    /**
     * Returns as soon as launch has scheduled the block. With EmptyCoroutineContext and
     * CoroutineStart.DEFAULT, the scope's own dispatcher runs it, so a second tap starts a second,
     * independent coroutine.
     */
    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState interactionSource = $interactionSource;
        MutableState highlight = $highlight;
        Resume resume = $resume;
        MutableState scaleTarget = $scaleTarget;
        ResumeListScreenKt$ResumeListScreen$confirmDelete$1 resumeListScreenKt$ResumeListScreen$confirmDelete$1 = new ResumeListScreenKt$ResumeListScreen$confirmDelete$1(resume, scaleTarget, interactionSource, highlight, null);
        kotlinx.coroutines.BuildersKt.launch($scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, resumeListScreenKt$ResumeListScreen$confirmDelete$1);
        return Unit.INSTANCE;
    }
}
