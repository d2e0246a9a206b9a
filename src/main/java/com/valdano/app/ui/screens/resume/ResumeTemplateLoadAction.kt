/*
 * Loads the resume template overview and stores the effective template's name in templateName. The
 * name is an empty string when the response is null, the feature is off, no template key matches
 * effective, or the request throws.
 */
package com.valdano.app.ui.screens.resume

import androidx.compose.runtime.MutableState
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.ResumeTemplateOverview
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

/**
 * 模板名加载动作：读取简历模板概览，取当前生效模板的名称；
 * 功能未开启、未找到或请求失败时为空字符串。
 */
class ResumeTemplateLoadAction(
    private val templateName: MutableState<String>,
) : SuspendAction {
    override suspend fun invoke(scope: CoroutineScope) {
        templateName.value = try {
            val overview = APIClient.get<ResumeTemplateOverview>("/seeker-vip/resume-templates")
            if (overview != null && overview.featureEnabled) {
                val name = overview.templates.firstOrNull { it.key == overview.effective }?.name
                name.orEmpty()
            } else {
                ""
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops instead of leaving an empty
            // name.
            throw e
        } catch (_: Exception) {
            ""
        }
    }
}
