/*
 * Validates a two-step job posting form and moves it forward. On step 0 it checks the basic
 * fields, stops recruiters whose company still needs verification, confirms the work area and
 * saves a draft before switching to step 1. On step 1 it checks the remaining fields, sends the
 * user to login or a role switch when needed, builds a JobCreateRequest and hands it to submitJob.
 * Every outcome reaches the UI by changing the shared JobEditUiState (toast, page step and busy
 * flags), not through a return value.
 */
package com.valdano.app.ui.screens.recruiter

import android.content.Context
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Company
import com.valdano.app.data.model.JobCreateRequest
import com.valdano.app.data.model.UserRole
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Each call handles one step, chosen by form.pageStep. A failed check sets form.toast and returns
 * at once, so only the first problem is reported and the later checks never run.
 */
internal suspend fun primaryActionSubmit(
    form: JobEditUiState,
    isEdit: Boolean,
    isLoggedIn: Boolean,
    onNavigateLogin: (() -> Unit)?,
    currentRole: UserRole,
    onEnsureRecruiterRole: (((Throwable?) -> Unit) -> Unit)?,
    context: Context,
    onNavigateCompanyVerify: (() -> Unit)?,
    session: JobEditSessionState,
    jobId: Int?,
    onSaved: (() -> Unit)?,
    onBack: (() -> Unit)?
) {
    // Every step-0 failure also clears isAdvancing, which releases the advance control.
    if (form.pageStep == 0) {
        if (form.title.isBlank()) {
            form.toast = "请输入职位名称"
            form.isAdvancing = false
            return
        }
        if (form.categoryId == null) {
            form.toast = "请选择职位类型"
            form.isAdvancing = false
            return
        }
        // With a district picker, both the district id and name are required, and a city-only area
        // asks for the district specifically. Without a picker, both cityRegionId and regionId
        // must be set. Example: hasDistrict true, districtId 5, empty districtName and isCityOnly
        // false give the generic region message.
        val workAreaError = when {
            form.workArea.hasDistrict -> when {
                form.workArea.districtId != null && form.workArea.districtName.isNotEmpty() -> null
                form.workArea.isCityOnly -> "请选择具体工作区县"
                else -> "请选择工作地区"
            }
            form.cityRegionId != null && form.regionId != null -> null
            else -> "请选择具体工作区县"
        }
        if (workAreaError != null) {
            form.toast = workAreaError
            form.isAdvancing = false
            return
        }
        if (form.address.isEmpty()) {
            form.toast = "请选择详细地址"
            form.isAdvancing = false
            return
        }
        val minLen = form.descriptionMinLength
        // The length is measured after trimming, so leading and trailing spaces don't count toward
        // descriptionMinLength.
        if (form.description.trim().length < minLen) {
            form.toast = "职位描述不得少于${minLen}个字"
            form.isAdvancing = false
            return
        }
        // A failed fetch becomes null, and a null company skips the verification gate below
        // instead of blocking.
        val company = runCatching {
            APIClient.get<Company>("/companies/mine")
        }.getOrNull()
        val needVerify = company != null && company.preRegisteredAt == null &&
            company.verifyStatus != "verified" &&
            (company.verifyStatus != "pending" || isEdit)
        // A pending status blocks only edits. For example, verifyStatus "pending" passes when
        // isEdit is false and blocks when it is true. Pre-registered or verified companies pass in
        // both modes. The blocked status is stored for the UI, with "unverified" used when the
        // status is null.
        if (needVerify) {
            form.blockedCompanyVerifyStatus = company!!.verifyStatus ?: "unverified"
            form.isAdvancing = false
            return
        }
        // The first-step check only runs when the recruiter already has a company
        if (company != null && !confirmWorkArea(form)) {
            form.isAdvancing = false
            return
        }
        // After the area is confirmed, the chosen district replaces regionId, which step 1 submits
        // as the region.
        if (form.workArea.hasDistrict) {
            form.regionId = form.workArea.districtId
        }
        saveJobDraft(context, form, session, "first_step", isEdit)
        // Records the step-two fields as they stand at the moment step 1 is entered.
        form.secondStepSnapshot = JobSecondStepSnapshot(
            autoRefreshHours = form.autoRefreshHours,
            autoRefreshTouched = form.autoRefreshTouched,
            salaryMin = form.salaryMin,
            salaryMax = form.salaryMax,
            salaryType = form.salaryType,
            salaryPeriod = form.salaryPeriod,
            welfare = form.welfare,
            benefitTagIds = form.benefitTagIds,
            keywords = form.keywords,
            education = form.education,
            experience = form.experience,
            jobType = form.jobType,
            headcount = form.headcount
        )
        form.pageStep = 1
        form.isAdvancing = false
        return
    }

    // Only a range salary needs both bounds. Other salary types send null for the minimum and
    // maximum.
    if (form.salaryType == "range" && (form.salaryMin.isBlank() || form.salaryMax.isBlank())) {
        form.toast = "请选择薪资范围"
        return
    }
    if (form.experience.isBlank()) {
        form.toast = "请选择经验要求"
        return
    }
    if (form.education.isBlank()) {
        form.toast = "请选择学历要求"
        return
    }
    // Both request builders call headcount.toInt(), and that call relies on this parse check not
    // to throw.
    if (form.headcount.toIntOrNull() == null) {
        form.toast = "请选择招聘人数"
        return
    }
    if (form.categoryId == null && !isEdit) {
        form.toast = "请选择职位分类"
        return
    }
    // When editing, a null category gets past the check above and is caught here with the same
    // toast, so the request always receives a non-null categoryId.
    val categoryId = form.categoryId ?: run {
        form.toast = "请选择职位分类"
        return
    }
    if (form.description.isBlank()) {
        form.toast = "请填写职位描述"
        return
    }
    // Unlike step 0, this compares the untrimmed length.
    if (form.description.length < form.descriptionMinLength) {
        form.toast = "职位描述不得少于${form.descriptionMinLength}个字"
        return
    }
    // Fewer than two non-space characters counts as having no address.
    if (form.address.trim().length < 2) {
        form.toast = "请选择工作地址"
        return
    }
    // The form is saved as a pending_submit draft before navigating to login.
    if (!isLoggedIn) {
        saveJobDraft(context, form, session, "pending_submit", isEdit)
        onNavigateLogin?.invoke()
        return
    }
    // Turns the callback-style role switch into a value this coroutine can wait on. If no callback
    // is given, the switch counts as successful.
    if (currentRole != UserRole.RECRUITER) {
        // Completed with the switch error, or null on success
        val roleSwitchResult = CompletableDeferred<Throwable?>()
        if (onEnsureRecruiterRole == null) {
            roleSwitchResult.complete(null)
        } else {
            onEnsureRecruiterRole { error -> roleSwitchResult.complete(error) }
        }
        // Waits up to 15 seconds. The result is null both on success and on timeout, so
        // isCompleted tells the two apart: a timeout leaves the deferred incomplete and is
        // reported as a failure, as is any non-null error.
        val roleSwitchFailed = withTimeoutOrNull(15_000L) {
            roleSwitchResult.await()
        }
        if (roleSwitchFailed != null || !roleSwitchResult.isCompleted) {
            form.toast = "身份切换失败，请重试"
            return
        }
    }
    // regionId is set during step 0. If it is still null, the user is told to go back and pick an
    // area.
    val submitRegionId = form.regionId ?: run {
        form.toast = "请返回上一步选择工作地区"
        return
    }

    val keywords: List<String> = form.keywords
    val welfare = form.welfare

    // This first request is the one saved for later submission when the company still needs
    // verification.
    val request = JobCreateRequest(
        title = form.title,
        categoryId = categoryId,
        regionId = submitRegionId,
        jobType = when (form.recruitType) {
            "parttime" -> "part_time"
            "intern" -> "intern"
            else -> "full_time"
        },
        recruitType = when (form.recruitType) {
            "campus" -> "campus"
            "intern" -> "internship"
            "parttime" -> "part_time_recruit"
            else -> "social"
        },
        salaryType = form.salaryType,
        salaryPeriod = resolvePeriod(form.salaryType, form.salaryPeriod),
        salaryMin = if (form.salaryType == "range") form.salaryMin.toIntOrNull() else null,
        salaryMax = if (form.salaryType == "range") form.salaryMax.toIntOrNull() else null,
        education = form.education.ifBlank { "any" },
        experience = form.experience.ifBlank { "any" },
        headcount = form.headcount.toInt(),
        description = form.description,
        contactPhone = normalizeContactPhone(session.contactPhoneA),
        contactName = session.contactNameA.trim(),
        backupPhone = normalizeContactPhone(session.contactPhoneB)?.let { session.contactNameB.trim() } ?: "",
        backupPhoneInput = normalizeContactPhone(session.contactPhoneB) ?: "",
        address = form.address.trim(),
        addressName = form.addressName.trim(),
        houseNumber = form.houseNumber.trim(),
        lat = form.latitude,
        lng = form.longitude,
        welfare = welfare,
        benefitTagIds = form.benefitTagIds,
        keywords = keywords,
        workAreaCode = form.workArea.workAreaCode,
        sourcePage = if (session.sourcePage.isNotBlank()) session.sourcePage else null,
        autoRefreshHours = if (form.canConfigureAutoRefresh && form.autoRefreshTouched)
            form.autoRefreshHours else null
    )
    // Editing shows a saving message. A new posting first shows a checking message while the
    // company is looked up.
    form.isSubmitting = true
    form.submitLoadingMessage = if (isEdit) "保存中..." else "检查中..."
    if (!isEdit) {
        // Unlike step 0, here a failed lookup or a missing company counts as needing verification.
        val company = try {
            APIClient.get<Company>("/companies/mine")
        } catch (e: Exception) {
            null
        }
        // The request is stored as JSON under pending_job_request and the form is saved as a
        // pending_submit draft. The busy flags are then cleared before navigating.
        if (company == null || company.preRegisteredAt != null) {
            // Keep the request so it can be submitted after company verification
            context.getSharedPreferences("valdano_job_post_draft", Context.MODE_PRIVATE)
                .edit().putString("pending_job_request", APIClient.gson.toJson(request)).apply()
            saveJobDraft(context, form, session, "pending_submit", isEdit)
            form.submitLoadingMessage = null
            form.isSubmitting = false
            onNavigateCompanyVerify?.invoke()
            return
        }
    }
    // If the work area is not confirmed, the submit stops and the busy flags are cleared.
    if (!confirmWorkArea(form)) {
        form.submitLoadingMessage = null
        form.isSubmitting = false
        return
    }
    // Built again after confirmWorkArea, from the form's current values.
    val latestRequest = JobCreateRequest(
        title = form.title,
        categoryId = categoryId,
        regionId = submitRegionId,
        jobType = when (form.recruitType) {
            "parttime" -> "part_time"
            "intern" -> "intern"
            else -> "full_time"
        },
        recruitType = when (form.recruitType) {
            "campus" -> "campus"
            "intern" -> "internship"
            "parttime" -> "part_time_recruit"
            else -> "social"
        },
        salaryType = form.salaryType,
        salaryPeriod = resolvePeriod(form.salaryType, form.salaryPeriod),
        salaryMin = if (form.salaryType == "range") form.salaryMin.toIntOrNull() else null,
        salaryMax = if (form.salaryType == "range") form.salaryMax.toIntOrNull() else null,
        education = form.education.ifBlank { "any" },
        experience = form.experience.ifBlank { "any" },
        headcount = form.headcount.toInt(),
        description = form.description,
        contactPhone = normalizeContactPhone(session.contactPhoneA),
        contactName = session.contactNameA.trim(),
        backupPhone = normalizeContactPhone(session.contactPhoneB)?.let { session.contactNameB.trim() } ?: "",
        backupPhoneInput = normalizeContactPhone(session.contactPhoneB) ?: "",
        address = form.address.trim(),
        addressName = form.addressName.trim(),
        houseNumber = form.houseNumber.trim(),
        lat = form.latitude,
        lng = form.longitude,
        welfare = form.welfare,
        benefitTagIds = form.benefitTagIds,
        keywords = form.keywords,
        workAreaCode = form.workArea.workAreaCode,
        sourcePage = if (session.sourcePage.isNotBlank()) session.sourcePage else null,
        autoRefreshHours = if (form.canConfigureAutoRefresh && form.autoRefreshTouched)
            form.autoRefreshHours else null
    )
    // The rebuilt latestRequest, not the earlier request, is the one submitted.
    submitJob(
        form = form,
        isEdit = isEdit,
        jobId = jobId,
        session = session,
        onSaved = onSaved,
        onBack = onBack,
        context = context,
        request = latestRequest,
        false
    )
}
