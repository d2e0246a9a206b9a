package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import app.ui.compose.DirtyFormGuardState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.EducationItem
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeProjectItem
import com.valdano.app.data.model.ResumeTrainingItem
import com.valdano.app.data.model.WorkExperienceItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** A work entry is complete with its company, position and start date. */
internal fun WorkExperienceItem.missingFields(): List<String> = buildList {
    if (companyName.isNullOrBlank()) add("公司名称")
    if (position.isNullOrBlank()) add("职位名称")
    if (startDate.isNullOrBlank()) add("开始时间")
}

/** An education entry is complete with its school, start date and, where the degree needs one, its major. */
internal fun EducationItem.missingFields(): List<String> = buildList {
    if (school.isNullOrBlank()) add("学校名称")
    if (needsMajor(degree) && major.isNullOrBlank()) add("专业")
    if (startDate.isNullOrBlank()) add("开始时间")
}

/** The first required field the form leaves empty, as the message to show; null when none is. */
internal fun missingRequiredMessage(
    required: Set<String>,
    realName: String,
    gender: String?,
    birthday: String?,
    education: String?,
    seekingStatus: String?,
    expectedRegionIds: List<Int>,
    expectedJobType: String?,
): String? = when {
    realName.isBlank() -> "请填写姓名"
    "gender" in required && gender.isNullOrBlank() -> "请选择性别"
    "birthday" in required && birthday.isNullOrBlank() -> "请填写出生日期"
    "education" in required && education.isNullOrBlank() -> "请选择学历"
    "seekingStatus" in required && seekingStatus.isNullOrBlank() -> "请选择求职状态"
    "expectedRegion" in required && expectedRegionIds.isEmpty() -> "请选择期望地区"
    "expectedJobType" in required && expectedJobType.isNullOrBlank() -> "请选择工作类型"
    else -> null
}

/** A training entry in the server's keys (those the preview and talent detail read as ResumeTraining). */
internal fun ResumeTrainingItem.toBody(): Map<String, Any?> = mapOf(
    "trainTitle" to course.orEmpty(), "trainOrg" to organization, "startedAt" to startDate, "endedAt" to endDate,
    "description" to description,
)

/**
 * Saves the resume editor: checks the required fields and the entries (an incomplete work or
 * education entry is listed in [incompleteMessages] unless [allowIncompleteSave] lets it be skipped),
 * writes the resume itself (POST /resumes for a new one, else PUT /resumes/{id}), then each entry
 * under /resumes/{id}/{educations|work-experiences|projects|trainings}: new ones are POSTed,
 * known ones PUT, and the ones removed since loading DELETEd. Entries that fail are listed in
 * [partialSaveErrors]; when none fails the form is clean again and the page is left.
 */
internal class ResumeEditSaveAction(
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
) : SuspendAction {
    override suspend fun invoke(scope: CoroutineScope) {
        if (isSaving.value) return
        missingRequiredMessage(
            requiredFields.value, realName.value, gender.value, birthday.value, education.value,
            seekingStatus.value, expectedRegionIds.value, expectedJobType.value,
        )?.let {
            toast.value = it
            return
        }
        val incompleteWork = workList.value.withIndex().filter { it.value.missingFields().isNotEmpty() }
        val incompleteEdu = eduList.value.withIndex().filter { it.value.missingFields().isNotEmpty() }
        // The entries skipped are those incomplete now, whether the user was asked before or not.
        pendingSkipWorkIndexes.value = incompleteWork.map { it.index }.toSet()
        pendingSkipEducationIndexes.value = incompleteEdu.map { it.index }.toSet()
        if (!allowIncompleteSave.value && (incompleteWork.isNotEmpty() || incompleteEdu.isNotEmpty())) {
            incompleteMessages.value = incompleteWork.map { "第${it.index + 1}段工作经历缺少${it.value.missingFields().joinToString("、")}" } +
                incompleteEdu.map { "第${it.index + 1}段教育经历缺少${it.value.missingFields().joinToString("、")}" }
            return
        }
        allowIncompleteSave.value = false
        isSaving.value = true
        try {
            val body = mutableMapOf<String, Any?>(
                "title" to title.value.trim().ifEmpty { "我的简历" },
                "realName" to realName.value.trim(),
                "gender" to (gender.value?.toIntOrNull() ?: 0),
                "phone" to phone.value.trim(),
                "email" to email.value?.trim(),
                "education" to education.value,
                "seekingStatus" to seekingStatus.value,
                "expectedJobType" to expectedJobType.value,
                "expectedSalaryMin" to expectedSalaryMin.value.toIntOrNull(),
                "expectedSalaryMax" to expectedSalaryMax.value.toIntOrNull(),
                "skills" to skills.value?.trim(),
                "visibility" to visibility.value,
                "selfDescription" to selfDescription.value,
            )
            if (!birthday.value.isNullOrBlank()) body["birthday"] = birthday.value?.trim()
            // Regions go out only when the user changed them, so names the options lack stay on the server.
            if (isNew || expectedRegionsTouched.value) body["expectedRegionIds"] = expectedRegionIds.value
            val saved = if (isNew || resumeId == null) APIClient.post<Resume>("/resumes", body = body)
            else APIClient.put<Resume>("/resumes/$resumeId", body = body)
            val id = saved.id
            // A new resume's id goes back to the screen at once, so a save after a failed entry PUTs to it.
            if (isNew) onSaved(id)
            val errors = mutableListOf<String>()
            // A skipped entry is neither written nor, when it was loaded, deleted.
            val (work, skippedWork) = workList.value.withIndex().partition { it.index !in pendingSkipWorkIndexes.value }
            val (edu, skippedEdu) = eduList.value.withIndex().partition { it.index !in pendingSkipEducationIndexes.value }
            // An entry that was written keeps its new id, so a save after another entry failed doesn't POST it again.
            saveEntries(id, "work-experiences", "工作经历", work.map { it.value.id to it.value },
                originalWorkIds.value - skippedWork.map { it.value.id }.toSet(), originalWorkIds, errors, { it.companyName.orEmpty() }) { i, newId ->
                workList.value = workList.value.map { if (it === work[i].value) it.copy(id = newId) else it }
            }
            saveEntries(id, "educations", "教育经历", edu.map { it.value.id to it.value },
                originalEduIds.value - skippedEdu.map { it.value.id }.toSet(), originalEduIds, errors, { it.school.orEmpty() }) { i, newId ->
                eduList.value = eduList.value.map { if (it === edu[i].value) it.copy(id = newId) else it }
            }
            val namedProjects = projects.value.filter { !it.projectName.isNullOrBlank() }
            saveEntries(id, "projects", "项目经历", namedProjects.map { (it.id ?: 0) to it },
                originalProjectIds.value, originalProjectIds, errors, { it.projectName.orEmpty() }) { i, newId ->
                projects.value = projects.value.map { if (it === namedProjects[i]) it.copy(id = newId) else it }
            }
            val namedTrainings = trainings.value.filter { !it.course.isNullOrBlank() }
            saveEntries(id, "trainings", "培训经历", namedTrainings.map { (it.id ?: 0) to it.toBody() },
                originalTrainingIds.value, originalTrainingIds, errors, { it["trainTitle"].toString() }) { i, newId ->
                trainings.value = trainings.value.map { if (it === namedTrainings[i]) it.copy(id = newId) else it }
            }
            pendingSkipWorkIndexes.value = emptySet()
            pendingSkipEducationIndexes.value = emptySet()
            if (errors.isEmpty()) {
                baselineSnapshot.value = formSnapshot
                guard.allowExit()
                toast.value = "保存成功"
                onSaved(id)
                onBack()
            } else {
                partialSaveErrors.value = errors
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toast.value = e.message?.ifBlank { null } ?: "保存失败，请重试"
        } finally {
            isSaving.value = false
        }
    }

    /** Written entries are recorded in [savedIds] (new ones also through [onCreated]), deleted ones leave it. */
    private suspend fun <T> saveEntries(
        resumeId: Int, section: String, label: String, entries: List<Pair<Int, T>>, originalIds: Set<Int>,
        savedIds: MutableState<Set<Int>>, errors: MutableList<String>, name: (T) -> String, onCreated: (Int, Int) -> Unit,
    ) {
        for ((index, pair) in entries.withIndex()) {
            val (entryId, entry) = pair
            try {
                if (entryId > 0 && entryId in originalIds) APIClient.put("/resumes/$resumeId/$section/$entryId", entry)
                else (APIClient.post<Map<String, Any?>>("/resumes/$resumeId/$section", entry)["id"] as? Number)?.toInt()?.let { newId ->
                    savedIds.value += newId
                    onCreated(index, newId)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errors += "$label「${name(entry)}」：${e.message ?: "保存失败"}"
            }
        }
        val kept = entries.map { it.first }.toSet()
        for (removed in originalIds - kept) {
            try {
                APIClient.delete("/resumes/$resumeId/$section/$removed")
                savedIds.value -= removed
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errors += "删除$label：${e.message ?: "删除失败"}"
            }
        }
    }
}
