/*
 * Runs as a coroutine body that checks a save-request flag, clears it and launches
 * ResumeEditSaveAction in the given scope. `create` builds a fresh instance from the same captured
 * values, and `invoke` creates one and runs `invokeSuspend` straight away. The body never
 * suspends. The `MutableState` holders are passed on as references, so the launched action gets
 * the same holders the screen holds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import app.ui.compose.DirtyFormGuardState
import com.valdano.app.data.model.EducationItem
import com.valdano.app.data.model.ResumeProjectItem
import com.valdano.app.data.model.ResumeTrainingItem
import com.valdano.app.data.model.WorkExperienceItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Arity 2 in the `SuspendLambda` constructor matches the two parameters of `Function2`, the scope
 * and the continuation. Every other constructor value is captured once and reused by `create`.
 */
internal class ResumeEditSaveEffect(
    private val scope: CoroutineScope,
    private val saveRequested: MutableState<Boolean>,
    private val isNew: Boolean, private val resumeId: Int?, private val formSnapshot: List<Any?>,
    private val guard: DirtyFormGuardState, private val onSaved: (Int) -> Unit, private val onBack: () -> Unit,
    private val requiredFields: MutableState<Set<String>>, private val realName: MutableState<String>,
    private val toast: MutableState<String?>, private val gender: MutableState<String?>,
    private val birthday: MutableState<String?>, private val phone: MutableState<String>,
    private val education: MutableState<String?>, private val seekingStatus: MutableState<String?>,
    private val expectedRegionIds: MutableState<List<Int>>, private val expectedSalaryMin: MutableState<String>,
    private val expectedJobType: MutableState<String?>, private val email: MutableState<String?>,
    private val expectedSalaryMax: MutableState<String>, private val eduList: MutableState<List<EducationItem>>,
    private val workList: MutableState<List<WorkExperienceItem>>, private val projects: MutableState<List<ResumeProjectItem>>,
    private val trainings: MutableState<List<ResumeTrainingItem>>,
    private val allowIncompleteSave: MutableState<Boolean>,
    private val pendingSkipWorkIndexes: MutableState<Set<Int>>, private val pendingSkipEducationIndexes: MutableState<Set<Int>>,
    private val incompleteMessages: MutableState<List<String>?>, private val isSaving: MutableState<Boolean>,
    private val title: MutableState<String>, private val skills: MutableState<String?>,
    private val visibility: MutableState<String>, private val selfDescription: MutableState<String>,
    private val expectedRegionsTouched: MutableState<Boolean>,
    private val originalWorkIds: MutableState<Set<Int>>, private val originalEduIds: MutableState<Set<Int>>,
    private val originalProjectIds: MutableState<Set<Int>>, private val originalTrainingIds: MutableState<Set<Int>>,
    private val baselineSnapshot: MutableState<List<Any?>>,
    private val partialSaveErrors: MutableState<List<String>>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    // The cast at the end of `create` is unchecked because `completion` arrives as
    // `Continuation<*>`.
    @Suppress("UNCHECKED_CAST")
    override fun create(o: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Passes every captured value to a new instance with the new completion, so each run
        // starts from its own object while still sharing the same state holders. The scope
        // argument `o` is not used.
        return ResumeEditSaveEffect(scope, saveRequested, isNew, resumeId, formSnapshot, guard, onSaved, onBack, requiredFields, realName, toast, gender, birthday, phone, education, seekingStatus, expectedRegionIds, expectedSalaryMin, expectedJobType, email, expectedSalaryMax, eduList, workList, projects, trainings, allowIncompleteSave, pendingSkipWorkIndexes, pendingSkipEducationIndexes, incompleteMessages, isSaving, title, skills, visibility, selfDescription, expectedRegionsTouched, originalWorkIds, originalEduIds, originalProjectIds, originalTrainingIds, baselineSnapshot, partialSaveErrors, completion as Continuation<Any?>)
    }
    // Runs the new instance at once with a successful `Unit` result. Because `invokeSuspend` has
    // no suspension point, this always returns `Unit` synchronously.
    override fun invoke(o: CoroutineScope, o1: Continuation<Unit>): Any? = (create(o, o1) as ResumeEditSaveEffect).invokeSuspend(Result.success(Unit))

    // Consumes a pending save request and starts the save in the screen's scope.
    override fun invokeSuspend(o: Result<Any?>): Any? {
        // The incoming result `o` is ignored. When the flag is false, the body returns without
        // launching, so running it again with no pending request starts nothing.
        if (!saveRequested.value) return Unit
        // The flag is reset before the launch. A later run of this body therefore starts a second
        // save only if something sets the flag true again, even while the first save is still in
        // progress.
        saveRequested.value = false
        // The save is launched in `scope` rather than awaited here. It runs as its own coroutine,
        // not tied to this body, which returns right after starting it.
        scope.launch(block = ResumeEditSaveAction(isNew, resumeId, formSnapshot, guard, onSaved, onBack, requiredFields, realName, toast, gender, birthday, phone, education, seekingStatus, expectedRegionIds, expectedSalaryMin, expectedJobType, email, expectedSalaryMax, eduList, workList, projects, trainings, allowIncompleteSave, pendingSkipWorkIndexes, pendingSkipEducationIndexes, incompleteMessages, isSaving, title, skills, visibility, selfDescription, expectedRegionsTouched, originalWorkIds, originalEduIds, originalProjectIds, originalTrainingIds, baselineSnapshot, partialSaveErrors))
        return Unit
    }
}
