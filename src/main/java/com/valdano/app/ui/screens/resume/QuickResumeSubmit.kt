/*
 * Builds a request body from the form state and intent, posts it to /resumes, then syncs the
 * nickname, logs success, clears the draft and session stores and calls onDone. Any exception
 * becomes a message in submitError, and submitting is always reset to false.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.User
import java.util.Locale

/**
 * 快速创建简历提交。
 */
suspend fun quickResumeSubmit(
    intent: QuickResumeIntent,
    phone: String,
    customizeBody: (MutableMap<String, Any?>) -> Unit,
    source: String,
    jobId: Int?,
    onDone: () -> Unit,
    realName: MutableState<String>,
    gender: MutableIntState,
    education: MutableState<String>,
    seekingStatus: MutableState<String>,
    birthYear: MutableIntState,
    birthMonth: MutableIntState,
    birthDay: MutableIntState,
    onCreated: suspend () -> Unit,
    submitError: MutableState<String>,
    submitting: MutableState<Boolean>,
) {
        // onDone also runs inside this try, so its exceptions surface as submitError too.
        try {
            val nickname = realName.value.trim()
            // Example: nickname "Li", category "Cook" gives "Li的简历 - Cook"; an empty nickname uses
            // "我"; categoryId 0 or below gives "我的简历".
            val title = if (intent.categoryId > 0) {
                "${nickname.ifEmpty { "我" }}的简历 - ${intent.categoryName}"
            } else {
                "我的简历"
            }

            // fresh_graduate maps workExperience to fresh, anything else to any; a blank status is
            // sent as unemployed_ready.
            val seekVal = seekingStatus.value
            val body = mutableMapOf<String, Any?>(
                "title" to title,
                "realName" to nickname,
                "gender" to gender.intValue,
                "phone" to phone,
                "education" to education.value,
                "workExperience" to if (seekVal == "fresh_graduate") "fresh" else "any",
                "seekingStatus" to seekVal.ifBlank { "unemployed_ready" },
                "expectedJobType" to if (intent.partTime) "part_time" else "full_time",
                "expectedPositions" to if (intent.categoryId > 0) {
                    listOf(
                        mapOf(
                            "type" to if (intent.partTime) "parttime" else "fulltime",
                            "id" to intent.categoryId,
                            "name" to intent.categoryName,
                        ),
                    )
                } else {
                    emptyList<Map<String, Any>>()
                },
            )
            // Sent only when all three parts are positive: 1998, 3, 7 gives 1998-03-07; Locale.US
            // keeps ASCII digits.
            if (birthYear.intValue > 0 && birthMonth.intValue > 0 && birthDay.intValue > 0) {
                body["birthday"] = String.format(
                    Locale.US,
                    "%04d-%02d-%02d",
                    birthYear.intValue,
                    birthMonth.intValue,
                    birthDay.intValue,
                )
            }
            if (intent.regionId > 0) {
                body["expectedRegionId"] = intent.regionId
            }
            // Runs after every default key is set, so the caller can override or add entries.
            customizeBody(body)

            // The reply is only cast; a failed request or non-Resume reply records submit_fail and
            // is rethrown to the outer catch.
            try {
                APIClient.requestOn("POST", "/resumes", body = body, type = QuickResumePostResumeType().type) as Resume
            } catch (e: Exception) {
                SeekerRegisterTracker.record(
                    "quick",
                    "submit_fail",
                    source,
                    jobId,
                )
                throw e
            }

            // 昵称同步与创建回调失败均不影响提交结果
            runCatching {
                APIClient.requestOn(
                    "PUT",
                    "/users/profile",
                    body = mapOf("nickname" to nickname),
                    type = QuickResumePutUserType().type,
                ) as User
            }
            runCatching { onCreated() }
            SeekerRegisterTracker.record(
                "quick",
                "submit_ok",
                source,
                jobId,
            )
            // Only reached after a successful POST, so failures leave both stores intact.
            ResumeCreateDraftStore.clear()
            ResumeCreateSessionStore.clear()
            onDone()
        } catch (e: Exception) {
            // Null or blank messages fall back to the generic retry text.
            submitError.value = e.message?.takeIf { it.isNotBlank() } ?: "保存失败，请重试"
        } finally {
            submitting.value = false
        }
}
