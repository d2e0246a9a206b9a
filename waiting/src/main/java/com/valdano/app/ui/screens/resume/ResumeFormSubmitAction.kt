/*
 * Validates a quick-resume form held in Compose state and, when it passes, saves it from a
 * coroutine. invoke runs ordered checks and writes the first failing message to errorState.
 * Otherwise it sets submitting, builds a QuickResumeRequest from the trimmed name, birth fields
 * and the intent's ids, and calls saveQuickResume. On success it writes the draft name, an
 * optional page timestamp and a completion status to nameStorage, then calls onSuccess and
 * onRetry; a failure goes to onResult.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResumeFormSubmitAction(
    private val scope: CoroutineScope,
    private val submitting: MutableState<Boolean>,
    private val requireJobFields: Boolean,
    private val requiredFields: Set<String>,
    private val expectedJobCategory: String,
    private val intent: QuickResumeIntent,
    private val expectedRegion: String,
    private val nameState: MutableState<String>,
    private val genderState: MutableIntState,
    private val birthYearState: MutableIntState,
    private val birthMonthState: MutableIntState,
    private val birthDayState: MutableIntState,
    private val educationState: MutableState<String>,
    private val jobStatusState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val sourcePage: String,
    private val onSuccess: (Any?) -> Unit,
    private val draftKey: String,
    private val pageIndex: Int?,
    private val onRetry: () -> Unit,
    private val onResult: (String) -> Unit,
    private val loadingFlag: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // While a save is in flight, every call returns at once, which blocks double taps until
        // the coroutine resets the flag.
        if (submitting.value) return
        // First failing check wins; null means the form is valid
        val validationMessage = when {
            // The job checks apply only when requireJobFields is true and the key is in
            // requiredFields. The other keyed checks depend on requiredFields alone.
            requireJobFields &&
            ("expectedJobCategory" in requiredFields) &&
            expectedJobCategory.isBlank() ->
                "\u8bf7\u9009\u62e9\u671f\u671b\u804c\u4f4d"

            // This check reads intent.areaId, not expectedRegion. Only the message depends on
            // whether expectedRegion is blank.
            requireJobFields &&
            ("expectedRegion" in requiredFields) &&
            intent.areaId == 0 ->
                if (expectedRegion.isBlank()) {
                    "\u8bf7\u9009\u62e9\u5de5\u4f5c\u5730\u533a"
                } else {
                    "\u8bf7\u91cd\u65b0\u9009\u62e9\u5de5\u4f5c\u5730\u533a"
                }

            nameState.value.trim().isEmpty() &&
            ("name" in requiredFields) ->
                "\u8bf7\u8f93\u5165\u59d3\u540d"

            // A non-empty name must be wholly ideographs in U+4E00 to U+9FA5 or wholly ASCII
            // letters and spaces, so a mix of the two fails. This check applies even when the name
            // is not required.
            nameState.value.trim().isNotEmpty() &&
            !Pattern.compile("^[\\u4e00-\\u9fa5]+$").matcher(nameState.value.trim()).matches() &&
            !Pattern.compile("^[a-zA-Z\\s]+$").matcher(nameState.value.trim()).matches() ->
                "\u59d3\u540d\u4ec5\u652f\u6301\u4e2d\u6587\u6216\u82f1\u6587"

            // Length is counted in chars after trimming: a one-ideograph name fails, and two to
            // ten pass.
            Pattern.compile("^[\\u4e00-\\u9fa5]+$").matcher(nameState.value.trim()).matches() &&
            (nameState.value.trim().length !in 2..10) ->
                "\u4e2d\u6587\u59d3\u540d\u97002-10\u4e2a\u6587\u5b57"

            // Inner spaces count toward the 4 to 30 limit, so "Ann" fails but "Al B" passes.
            Pattern.compile("^[a-zA-Z\\s]+$").matcher(nameState.value.trim()).matches() &&
            (nameState.value.trim().length !in 4..30) ->
                "\u82f1\u6587\u59d3\u540d\u97004-30\u4e2a\u5b57\u6bcd"

            "gender" in requiredFields && genderState.intValue == 0 ->
                "\u8bf7\u9009\u62e9\u6027\u522b"

            "birthday" in requiredFields && (birthYearState.intValue == 0 || birthMonthState.intValue == 0 || birthDayState.intValue == 0) ->
                "\u8bf7\u9009\u62e9\u51fa\u751f\u5e74\u6708"

            // Education and job status are required whatever requiredFields holds.
            educationState.value.isBlank() ->
                "\u8bf7\u9009\u62e9\u6700\u9ad8\u5b66\u5386"

            jobStatusState.value.isBlank() ->
                "\u8bf7\u9009\u62e9\u6c42\u804c\u72b6\u6001"

            else -> null
        }
        // A failed check stops here without touching submitting or calling the repository.
        if (validationMessage != null) {
            errorState.value = validationMessage
            return
        }
        // This is set before launch, so a second invoke is rejected by the guard even before the
        // coroutine starts.
        submitting.value = true
        scope.launch {
            repository.saveQuickResume(
                QuickResumeRequest(
                    categoryId = intent.categoryId,
                    expectedWorkAreaId = intent.areaId,
                    name = nameState.value.trim(),
                    gender = genderState.intValue,
                    birthYear = birthYearState.intValue,
                    birthMonth = birthMonthState.intValue,
                    birthDay = birthDayState.intValue,
                    education = educationState.value,
                    jobStatus = jobStatusState.value,
                    sourcePage = sourcePage,
                    partnerId = intent.partnerId,
                    depositChannelId = intent.depositChannelId,
                    priSource = intent.priSource,
                    subSource = intent.subSource,
                    campId = intent.campId,
                    linkId = intent.linkId,
                    linkAuthKey = intent.linkAuthKey,
                ),
            )
                .onSuccess {
                    // The stored draft keeps the untrimmed name, unlike the trimmed one sent in
                    // the request.
                    nameStorage.put(draftKey, nameState.value)
                    // When a page index is given, the current epoch millis are stored under a key
                    // built from the category and the page.
                    pageIndex?.let {
                        nameStorage.put(
                            lastCompletedCommonResumePageKey(intent.categoryId, it),
                            System.currentTimeMillis().toString(),
                        )
                    }
                    nameStorage.put(QUICK_RESUME_COMPLETION_STATUS_KEY, "completed")
                    // onSuccess receives the saved result, and onRetry runs only after all storage
                    // writes.
                    onSuccess.invoke(it)
                    onRetry.invoke()
                }
                .onFailure { error ->
                    onResult.invoke(error.message ?: ApiErrorMapper.genericMessage)
                }
            // This runs after the success or failure handler, so the action can be used again.
            submitting.value = false
        }
    }
}
