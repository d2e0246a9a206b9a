/*
 * Wraps loadOverview as a suspend function object, so a caller can run it with the shared loading,
 * error and quota states.
 */
package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.VipQuota

internal class BenefitsOverviewLoader(
    private val overviewLoading: MutableState<Boolean>,
    private val overviewError: MutableState<String?>,
    private val quota: MutableState<VipQuota?>
) : suspend () -> Unit {
    override suspend fun invoke() = loadOverview(overviewLoading, overviewError, quota)
}
