package com.valdano.app.ui.screens.recruiter

import androidx.compose.runtime.MutableState
import com.valdano.app.data.model.VipQuota
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The benefits overview's 重新加载, which LaunchedEffectAction (kind 0) launches: loads the quota into the
 * overview's loading, error and quota states again.
 */
@Suppress("UNUSED_PARAMETER")
internal class `BenefitsConsumptionScreenKt$BenefitsConsumptionScreen$2$1$1$1$2$1$1`(
    private val overviewLoading: MutableState<Boolean>,
    private val overviewError: MutableState<String?>,
    private val quota: MutableState<VipQuota?>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadOverview(overviewLoading, overviewError, quota)
}

/**
 * The company page's block that LaunchedEffectAction's other kind launches once it has closed its dialog:
 * removes the company video with the video and message states it is handed (removeCompanyVideo).
 */
@Suppress("UNUSED_PARAMETER")
internal class `CompanyManageScreenKt$CompanyManageScreen$20$1$1$1`(
    private val companyVideo: MutableState<MyCompanyVideoState?>,
    private val toast: MutableState<String>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = removeCompanyVideo(companyVideo, toast)
}
