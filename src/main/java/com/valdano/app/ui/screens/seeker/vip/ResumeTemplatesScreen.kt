package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.EmptyStateView
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.ResumeTemplateOverview
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Read by ResumeTemplatesLauncher (kind 0) before the first load (initTrigger is DataReportScreen's, in the same package). */
const val resumeTemplatesInitTrigger = 0

/** GET /seeker-vip/resume-templates into [overview]; a failure leaves its message in [error]. */
private suspend fun loadResumeTemplates(
    overview: MutableState<ResumeTemplateOverview?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    loading.value = true
    error.value = null
    try {
        overview.value = APIClient.get<ResumeTemplateOverview>("/seeker-vip/resume-templates")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = e.message?.ifBlank { null } ?: "加载失败，请重试"
    } finally {
        loading.value = false
    }
}

/** The first load (ResumeTemplatesLauncher kind 0). */
@Suppress("UNCHECKED_CAST")
internal class `ResumeTemplatesScreenKt$ResumeTemplatesScreenContent$2$1$1`(
    private val overview: MutableState<*>,
    private val loading: MutableState<*>,
    private val error: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadResumeTemplates(
        overview as MutableState<ResumeTemplateOverview?>, loading as MutableState<Boolean>, error as MutableState<String?>,
    )
}

/** The error view's retry (ResumeTemplatesLauncher kind 1). */
@Suppress("UNCHECKED_CAST")
internal class `ResumeTemplatesScreenKt$ResumeTemplatesScreenContent$4$1$1$1`(
    private val overview: MutableState<*>,
    private val loading: MutableState<*>,
    private val error: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadResumeTemplates(
        overview as MutableState<ResumeTemplateOverview?>, loading as MutableState<Boolean>, error as MutableState<String?>,
    )
}

/**
 * 简历模板（求职 VIP 功能）：列出模板并标出当前生效的一个；服务端 featureEnabled 为 false 时锁定，
 * 顶部引导开通求职 VIP（[onOpenVip]）。
 */
@Composable
fun ResumeTemplatesScreen(onBack: () -> Unit, onOpenVip: () -> Unit) {
    val scope = rememberCoroutineScope()
    val overview = remember { mutableStateOf<ResumeTemplateOverview?>(null) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf<String?>(null) }
    val load = remember(scope) { ResumeTemplatesLauncher(scope, 0, overview, loading, error) }
    val retry = remember(scope) { ResumeTemplatesLauncher(scope, 1, overview, loading, error) }
    LaunchedEffect(Unit) { load.invoke() }
    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("简历模板", onBack)
        val data = overview.value
        when {
            loading.value && data == null -> Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = AppColors.primary)
            }
            error.value != null && data == null ->
                EmptyStateView(title = "加载失败", message = error.value, actionText = "重试", isError = true, onAction = { retry.invoke() })
            data != null && data.templates.isEmpty() -> EmptyStateView(title = "暂无简历模板")
            data != null -> Column(
                Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                if (!data.featureEnabled) Column(
                    Modifier.fillMaxWidth().background(AppColors.bgWhite, RoundedCornerShape(12.dp)).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text("简历模板为求职VIP专属功能", fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = AppColors.textPrimary)
                    Text("开通求职VIP后即可切换精选简历模板", fontSize = 13.sp, color = AppColors.textSecondary)
                    Button(
                        onClick = onOpenVip,
                        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary),
                        shape = RoundedCornerShape(22.dp),
                        modifier = Modifier.height(40.dp),
                    ) { Text("开通求职VIP") }
                }
                data.templates.forEach { template ->
                    val effective = template.key == data.effective
                    Row(
                        Modifier.fillMaxWidth()
                            .background(if (effective) AppColors.PrimaryLight else AppColors.bgWhite, RoundedCornerShape(12.dp))
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(template.name ?: template.key, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
                        if (effective) Text("当前使用", fontSize = 12.sp, color = AppColors.primary)
                    }
                }
            }
        }
    }
}
