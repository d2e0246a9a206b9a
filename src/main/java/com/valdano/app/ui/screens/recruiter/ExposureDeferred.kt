/*
 * Reads the current publisher selection once and passes it, possibly null, to the repository's
 * exposure lookup.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState

import com.valdano.app.data.model.MyJobExposure
import com.valdano.app.data.repo.JobExposureRepository

internal suspend fun exposureDeferred(selectedPublisherUserId: MutableState<Int?>): MyJobExposure? =
    JobExposureRepository.getMyJobExposure(selectedPublisherUserId.value)
