package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.paywall.BaselineTheme
import app.paywall.PmGhostButton
import app.paywall.PmPrimaryButton
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.FilteredConversation
import com.valdano.app.data.model.MessageFilterOverview
import com.valdano.app.data.model.MessageFilterSetting
import com.valdano.app.ui.screens.resume.ResumeFieldSetter2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/** Puts [setting] (the one the server holds, when the seeker undoes the changes) back into the page's state. */
fun updateSetting(filterState: MutableState<MessageFilterSetting?>, setting: MessageFilterSetting?) {
    filterState.value = setting
}

private suspend fun fetchOverview(): MessageFilterOverview =
    APIClient.requestOn("GET", "/seeker-vip/message-filter", type = object : TypeToken<MessageFilterOverview>() {}.type)

private suspend fun loadMessageFilter(
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    overview: MutableState<MessageFilterOverview?>,
    setting: MutableState<MessageFilterSetting?>,
    items: MutableState<List<FilteredConversation>>,
) {
    loading.value = true
    try {
        val data = fetchOverview()
        overview.value = data
        setting.value = data.setting ?: MessageFilterSetting()
        items.value = data.items
        loadFailed.value = false
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        loadFailed.value = true
    } finally {
        loading.value = false
    }
}

/**
 * Saves [value], then reads the overview again (the filtered chats follow the setting); [message], when given,
 * is shown once saved. The page's setting takes the saved one unless it was changed again meanwhile.
 */
private suspend fun persistSetting(
    value: MessageFilterSetting?,
    message: String?,
    overview: MutableState<MessageFilterOverview?>,
    setting: MutableState<MessageFilterSetting?>,
    toast: MutableState<String?>,
    items: MutableState<List<FilteredConversation>>,
    saving: MutableState<Boolean>,
) {
    try {
        if (value == null) return
        APIClient.requestOn<MessageFilterSetting>(
            "PUT", "/seeker-vip/message-filter/setting", body = value, type = object : TypeToken<MessageFilterSetting>() {}.type,
        )
        val data = fetchOverview()
        overview.value = data
        items.value = data.items
        if (setting.value == value) setting.value = data.setting ?: value
        if (message != null) toast.value = message
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        toast.value = e.message ?: "保存失败，请重试"
    } finally {
        saving.value = false
    }
}

/** Saves a changed setting the seeker leaves without saving (MessageFilterSaver kind 0). */
internal class `MessageFilterScreenKt$MessageFilterScreenContent$2$1$1`(
    private val saving: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val overview: MutableState<MessageFilterOverview?>,
    private val setting: MutableState<MessageFilterSetting?>,
    @Suppress("UNUSED_PARAMETER") loading: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") loadFailed: MutableState<Boolean>,
    private val items: MutableState<List<FilteredConversation>>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        saving.value = true
        persistSetting(setting.value, null, overview, setting, toast, items, saving)
    }
}

/** The save button (MessageFilterSaver kind 1): saves the setting as it was at the tap. */
internal class `MessageFilterScreenKt$MessageFilterScreenContent$persist$1`(
    private val value: MessageFilterSetting?,
    private val message: String,
    private val overview: MutableState<MessageFilterOverview?>,
    private val setting: MutableState<MessageFilterSetting?>,
    private val toast: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") loading: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") loadFailed: MutableState<Boolean>,
    private val items: MutableState<List<FilteredConversation>>,
    private val saving: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = persistSetting(value, message, overview, setting, toast, items, saving)
}

/** The reload of the failure card's retry (MessageFilterSaver kind 2). */
internal class `MessageFilterScreenKt$MessageFilterScreenContent$5$1$1$1`(
    private val loading: MutableState<Boolean>,
    private val loadFailed: MutableState<Boolean>,
    private val overview: MutableState<MessageFilterOverview?>,
    private val setting: MutableState<MessageFilterSetting?>,
    private val items: MutableState<List<FilteredConversation>>,
    @Suppress("UNUSED_PARAMETER") toast: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") saving: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = loadMessageFilter(loading, loadFailed, overview, setting, items)
}

/** 消息过滤：收起不想看的会话，并决定被收起的消息是否推送。 */
@Composable
fun MessageFilterScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    BaselineTheme { MessageFilterScreenContent(onBack, onNavigate) }
}

@Composable
private fun MessageFilterScreenContent(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val loading = remember { mutableStateOf(true) }
    val loadFailed = remember { mutableStateOf(false) }
    val overview = remember { mutableStateOf<MessageFilterOverview?>(null) }
    val setting = remember { mutableStateOf<MessageFilterSetting?>(null) }
    val items = remember { mutableStateOf<List<FilteredConversation>>(emptyList()) }
    val toast = remember { mutableStateOf<String?>(null) }
    val saving = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val saveOnLeave = remember(scope) { MessageFilterSaver(scope, setting, overview, saving, toast, loading, loadFailed, items, 0) }
    val retry = remember(scope) { MessageFilterSaver(scope, loading, loadFailed, overview, setting, items, toast, saving, 2) }
    @Suppress("UNCHECKED_CAST")
    val onPush = remember { ResumeFieldSetter2(12, setting as MutableState<Any>) }

    ShowToast(toast.value) { toast.value = null }
    LaunchedEffect(Unit) { loadMessageFilter(loading, loadFailed, overview, setting, items) }
    SvOnShow(onHide = { saveOnLeave.invoke() }) {}

    SvPage("消息过滤", onBack) {
        val data = overview.value
        val s = setting.value
        when {
            data == null && loading.value -> SvStateCard("加载中...")
            data == null || s == null || loadFailed.value -> SvStateCard("加载失败", subtitle = "点击重试", onClick = { retry.invoke() })
            else -> {
                if (!data.hasBenefit) {
                    SvStateCard("开通求职会员后，过滤规则才会生效", subtitle = "去开通 ›", onClick = { VipNavigationAction(onNavigate, 1).invoke() })
                }
                SvCard {
                    SvCardTitle("过滤设置")
                    SvSwitchRow("开启消息过滤", s.enabled, !saving.value) { setting.value = s.copy(enabled = it) }
                    SvSwitchRow("收起未认证企业的消息", s.filterUnverified, !saving.value) { setting.value = s.copy(filterUnverified = it) }
                    SvSwitchRow("收起与求职期望不符的职位消息", s.filterMismatch, !saving.value) { setting.value = s.copy(filterMismatch = it) }
                    SvSwitchRow("被收起的消息仍然推送", s.pushEnabled, !saving.value) { onPush.invoke(it) }
                    if (!SeekerVipText.isSameSetting(s, data.setting)) {
                        Row(Modifier.fillMaxWidth().padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            PmGhostButton("撤销修改", Modifier.weight(1f)) { VipClickAction(1, data, setting).invoke() }
                            Column(Modifier.weight(1f)) {
                                PmPrimaryButton("保存设置", style = 1, loading = saving.value) {
                                    MessageFilterSaver(setting, scope, saving, overview, toast, loading, loadFailed, items).invoke()
                                }
                            }
                        }
                    }
                }
                SvCard {
                    SvCardTitle("被收起的会话")
                    if (items.value.isEmpty()) SvCardSub("暂无被收起的会话", Modifier.padding(top = 6.dp))
                    items.value.forEach { conv ->
                        Column(Modifier.fillMaxWidth().clickable { VipClickAction(2, onNavigate, conv).invoke() }.padding(vertical = 8.dp)) {
                            SvOneLine(listOfNotNull(conv.name.ifEmpty { null }, conv.companyName).joinToString(" · "), 14, AppColors.textPrimary)
                            conv.reason?.let { SvOneLine(it, 12, AppColors.textTertiary) }
                        }
                    }
                }
            }
        }
    }
}
