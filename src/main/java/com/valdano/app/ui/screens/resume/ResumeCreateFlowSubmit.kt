/*
 * Builds a resume payload from the form's state, then creates or updates the resume on the server.
 * If a school is entered, it also adds an education record and confirms it by re-reading the
 * resume. A draft store keeps the pending resume id and the serialized payload between attempts. A
 * retry after a partial failure therefore reuses the created resume and skips an unchanged update.
 * On success it syncs the nickname, refreshes the profile, clears both stores and calls onDone
 * after a pause. Any caught exception ends in submitError, with educationPending set when the
 * exception is RegistrationEducationPending.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.ApiException
import com.valdano.app.data.model.Resume
import com.valdano.app.util.isPositionPlaceholder
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * Reads its inputs from the passed Compose state holders and writes back only isSubmitting,
 * resumeCreated, toast, educationPending and submitError. It must run in a coroutine because it
 * calls suspending APIs and delay.
 */
suspend fun submitResumeCreateFlow(
    maxExpectedPositions: Int,
    onRefreshProfile: suspend () -> Unit,
    onDone: () -> Unit,
    isSubmitting: MutableState<Boolean>,
    expectedPositionIds: MutableState<List<Int>>,
    expectedPositionNames: MutableState<List<String>>,
    seekingStatus: MutableState<String>,
    realName: MutableState<String>,
    gender: MutableIntState,
    phone: MutableState<String>,
    education: MutableState<String>,
    expectedJobType: MutableState<String>,
    birthYear: MutableIntState,
    birthMonth: MutableIntState,
    birthDay: MutableIntState,
    salaryMin: MutableState<String>,
    salaryMax: MutableState<String>,
    expectedRegionIds: MutableState<List<Int>>,
    resumeRegionLimit: MutableState<Int>,
    school: MutableState<String>,
    major: MutableState<String>,
    studyStartYear: MutableIntState,
    studyEndYear: MutableIntState,
    resumeCreated: MutableState<Boolean>,
    toast: MutableState<String>,
    educationPending: MutableState<Boolean>,
    submitError: MutableState<String>
) {
    // Set back to false after the try block, whether submission finished or an exception was
    // caught.
    isSubmitting.value = true
    try {
            // zip pairs ids and names by index and stops at the shorter list. Invalid pairs are
            // dropped before the cap, so ids [5,0,7] with names [A,B,C] and a maximum of 1 gives
            // [(5,A)].
            val expectedPositions = expectedPositionIds.value.zip(expectedPositionNames.value)
                .filter { (positionId, positionName) -> positionId > 0 && !positionName.isPositionPlaceholder() }
                .take(maxExpectedPositions)
            val primaryPosition = expectedPositions.firstOrNull()
            val primaryPositionName = primaryPosition?.second.orEmpty()
            // Only "fresh_graduate" maps to "fresh"; every other status, blank included, sends
            // "any".
            val workExperience = if (seekingStatus.value == "fresh_graduate") "fresh" else "any"
            // The title uses the first kept position; with none kept it falls back to the generic
            // title even when a name is filled in.
            val resumeTitle = if (primaryPositionName.isNotEmpty()) {
                "${realName.value.trim()}的简历 - $primaryPositionName"
            } else {
                "我的简历"
            }
            // The map is mutable so optional fields are added below only when valid. Keys go in a
            // fixed order, so equal inputs serialize to the same payloadKey.
            val resumePayload = mutableMapOf<String, Any>(
                "title" to resumeTitle,
                "realName" to realName.value.trim(),
                "gender" to gender.intValue,
                "phone" to phone.value.trim(),
                "education" to education.value,
                "workExperience" to workExperience,
                "seekingStatus" to seekingStatus.value.ifBlank { "unemployed_ready" },
                "expectedPositions" to expectedPositions.map { (patternId, patternName) ->
                    mapOf(
                        "type" to if (expectedJobType.value == "part_time") "parttime" else "fulltime",
                        "id" to patternId,
                        "name" to patternName
                    )
                }
            )
            // The birthday is sent only when all three parts are positive, e.g. 1998, 3, 7 becomes
            // "1998-03-07"; Locale.US keeps the digits ASCII.
            if (birthYear.intValue > 0 && birthMonth.intValue > 0 && birthDay.intValue > 0) {
                resumePayload["birthday"] = String.format(
                    Locale.US,
                    "%04d-%02d-%02d",
                    birthYear.intValue,
                    birthMonth.intValue,
                    birthDay.intValue
                )
            }
            // Blank or non-numeric salary text is left out rather than sent as zero.
            salaryMin.value.toIntOrNull()?.let { resumePayload["expectedSalaryMin"] = it }
            salaryMax.value.toIntOrNull()?.let { resumePayload["expectedSalaryMax"] = it }
            // This takes the first positive entry, matching the filter below.
            expectedRegionIds.value.firstOrNull { it > 0 }?.let { resumePayload["expectedRegionId"] = it }
            // Positive ids are de-duplicated, then capped by resumeRegionLimit, so [3,0,3,9] with
            // a limit of 1 gives [3].
            val regionIds = expectedRegionIds.value.filter { it > 0 }.distinct().take(resumeRegionLimit.value)
            if (regionIds.isNotEmpty()) {
                resumePayload["expectedRegionIds"] = regionIds
            }
            if (expectedJobType.value.isNotBlank()) {
                resumePayload["expectedJobType"] = expectedJobType.value
            }

            // The JSON of the whole payload is compared with the key stored after the last save to
            // tell whether the server copy already matches the form.
            val payloadKey = APIClient.gson.toJson(resumePayload)
            val existingDraft = ResumeCreateDraftStore.getDraft()
            // No draft, or a stored id of 0 or less, means no resume has been created yet.
            val existingResumeId = existingDraft?.takeIf { it.pendingResumeId > 0 }?.pendingResumeId
            val existingResume = if (existingResumeId != null) {
                try {
                    val fetchedResume = APIClient.get<Resume>("/resumes/$existingResumeId")
                    // A response for a different id is treated as unverifiable instead of creating
                    // a second resume.
                    if (fetchedResume.id != existingResumeId) {
                        throw RegistrationEducationPending("无法核对已创建的简历，请重试")
                    }
                    fetchedResume
                } catch (error: ApiException) {
                    // Only a 404 clears the stored id and leads to a fresh POST; any other API
                    // error aborts, so a resume that may still exist is not duplicated.
                    if (error.code != 404) {
                        throw RegistrationEducationPending("无法核对已创建的简历，请检查网络后重试")
                    }
                    // The stored resume no longer exists on the server
                    ResumeCreateDraftStore.update { it.copy(pendingResumeId = 0) }
                    null
                } catch (error: RegistrationEducationPending) {
                    // Rethrown as is so the generic catch below does not replace its message.
                    throw error
                } catch (_: Exception) {
                    throw RegistrationEducationPending("无法核对已创建的简历，请检查网络后重试")
                }
            } else {
                null
            }
            // There are three paths: POST when no resume exists, PUT when the payload differs from
            // the stored key, and reuse of the fetched resume otherwise.
            val resume = if (existingResume == null) {
                APIClient.post<Resume>("/resumes", body = resumePayload)
            } else if (ResumeCreateDraftStore.getDraft()?.pendingResumePayloadKey != payloadKey) {
                try {
                    APIClient.put<Resume>("/resumes/${existingResume.id}", body = resumePayload)
                } catch (_: Exception) {
                    throw RegistrationEducationPending("简历基本信息更新未确认，请检查网络后重试")
                }
            } else {
                existingResume
            }
            // Recorded right after the basic info is saved, so a later education failure retries
            // against this same resume.
            ResumeCreateDraftStore.update { it.copy(pendingResumeId = resume.id, pendingResumePayloadKey = payloadKey) }

            if (school.value.isNotBlank()) {
                // The start date is fixed to September 1 and the end date to July 1. An end year
                // of 0 sends no end date, and the levels in PUBLISH_EDUCATION_LEVELS_SKIP_MAJOR
                // send a blank major.
                val entry = RegistrationEducation(
                    school = school.value.trim(),
                    major = if (education.value in PUBLISH_EDUCATION_LEVELS_SKIP_MAJOR) "" else major.value.trim(),
                    degree = education.value,
                    startDate = String.format(Locale.US, "%04d-09-01", studyStartYear.intValue),
                    endDate = if (studyEndYear.intValue != 0) {
                        String.format(Locale.US, "%04d-07-01", studyEndYear.intValue)
                    } else {
                        null
                    }
                )
                val currentResume = try {
                    APIClient.get<Resume>("/resumes/${resume.id}")
                } catch (_: Exception) {
                    throw RegistrationEducationPending("简历基本信息已保存，但暂时无法核对教育经历，请重试")
                }
                // A null education list is treated as unverifiable rather than empty, so no
                // duplicate record is posted.
                val alreadyExists = (currentResume.educations ?: throw RegistrationEducationPending(
                    "简历基本信息已保存，但教育经历核对结果异常，请重试"
                )).any { record ->
                    entry.matchesRecord(record)
                }
                // When a matching record already exists the POST is skipped, so a retry does not
                // add the education twice.
                if (!alreadyExists) {
                    // A failed save may still have reached the server, so re-read the resume before giving up
                    val confirmedAfterFailure = try {
                        APIClient.post<Any>("/resumes/${resume.id}/educations", body = entry.toPayload())
                        false
                    } catch (error: Exception) {
                        val recoveredResume = runCatching {
                            APIClient.get<Resume>("/resumes/${resume.id}")
                        }.getOrNull()
                        // If the re-read shows a list without a match, the POST's error message is
                        // shown. If the resume could not be read at all, the save state is
                        // reported as unknown.
                        if (recoveredResume?.educations?.any { record -> entry.matchesRecord(record) } != true) {
                            throw RegistrationEducationPending(
                                if (recoveredResume?.educations != null) {
                                    "简历基本信息已保存，教育经历未保存：${error.message ?: "请重试"}"
                                } else {
                                    "简历基本信息已保存，教育经历保存状态暂时无法确认，请稍后重试"
                                }
                            )
                        }
                        true
                    }
                    // Even after a POST that did not throw, the record must show up on a re-read
                    // before the flow counts it as saved.
                    if (!confirmedAfterFailure) {
                        val savedResume = runCatching {
                            APIClient.get<Resume>("/resumes/${resume.id}")
                        }.getOrNull()
                        if (savedResume?.educations?.any { record -> entry.matchesRecord(record) } != true) {
                            throw RegistrationEducationPending("简历基本信息已保存，教育经历保存状态暂时无法确认，请稍后重试")
                        }
                    }
                }
            }

            try {
                APIClient.put<Any>("/users/profile", body = mutableMapOf("nickname" to realName.value.trim()))
            } catch (_: Exception) {
                // Nickname sync failure does not block the flow
            }
            // This call is not wrapped. If it throws, the catch reports failure while the draft
            // still holds the resume id, so a retry reuses that resume.
            onRefreshProfile()

            SeekerRegisterTracker.recordWithContext("education", "submit_ok")
            // Both stores are cleared only after every step has succeeded.
            ResumeCreateDraftStore.clear()
            ResumeCreateSessionStore.clear()
            resumeCreated.value = true
            toast.value = ""
            // The pause lets the created state show for 1.2 seconds before onDone runs.
            delay(1200)
            onDone()
        } catch (error: Exception) {
            // Once resumeCreated is true, a later exception, such as one during the delay, is not
            // tracked as a submit failure.
            if (!resumeCreated.value) {
                SeekerRegisterTracker.recordWithContext("education", "submit_fail")
            }
            educationPending.value = error is RegistrationEducationPending
            // A null or blank message falls back to the generic retry text.
            submitError.value = error.message?.ifBlank { "提交失败，请重试" } ?: "提交失败，请重试"
        }
    isSubmitting.value = false
}
