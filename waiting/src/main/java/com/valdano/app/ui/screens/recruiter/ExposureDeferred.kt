package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

import com.valdano.app.data.repo.JobExposureRepository

/**
 * The selected publisher is read once here, so later changes don't affect this request.
 */
private suspend fun exposureDeferred(selectedPublisherUserId: MutableState<Int?>): Result<JobExposureResponse> =
    JobExposureRepository.getMyJobExposure(selectedPublisherUserId.value)
