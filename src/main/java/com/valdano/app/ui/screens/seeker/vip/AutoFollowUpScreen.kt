/*
 * Lets a seeker turn automatic follow-up on or off and edit its script, against
 * /seeker-vip/auto-follow-up. All screen state lives in separate MutableState holders created in
 * AutoFollowUpScreenContent and handed to the helper objects, so load and save write straight into
 * what the UI reads. loadAutoFollowUp fetches the overview and resets the switch, draft and edit
 * mode from it. The save class PUTs a payload to the setting endpoint and does the same reset from
 * the response. The UI chooses between loading, failure and content cards from overview, loading
 * and loadFailed.
 */
package com.valdano.app.ui.screens.seeker.vip

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall.BaselineTheme
import app.paywall.PmPrimaryButton
import app.ui.compose.ShowToast
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.AutoFollowUpOverview
import com.valdano.app.ui.screens.resume.ResumeFieldSetter2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Shared by the first load and the retry. On success, the server's content and enabled flag
 * overwrite draft and switch and edit mode ends, so a reload discards unsaved edits. On failure,
 * overview keeps its old value and loadFailed is set.
 */
private suspend fun loadAutoFollowUp(
    loading: MutableState<Boolean>,
    loadFailed: MutableState<Boolean>,
    overview: MutableState<AutoFollowUpOverview?>,
    draft: MutableState<String>,
    switchOn: MutableState<Boolean>,
    editing: MutableState<Boolean>,
) {
    loading.value = true
    try {
        // The TypeToken passes the full target type to the request.
        val data = APIClient.requestOn<AutoFollowUpOverview>("GET", "/seeker-vip/auto-follow-up", type = object : TypeToken<AutoFollowUpOverview>() {}.type)
        overview.value = data
        draft.value = data.content
        switchOn.value = data.enabled
        editing.value = false
        loadFailed.value = false
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than recorded as a load failure; finally still clears
        // loading.
        throw e
    } catch (e: Exception) {
        loadFailed.value = true
    } finally {
        loading.value = false
    }
}

/** The load when the page opens (VipScopeLauncher kind 0). */
internal class `AutoFollowUpScreenKt$AutoFollowUpScreenContent$2$1$1`(
    private val loading: MutableState<Boolean>,
    private val loadFailed: MutableState<Boolean>,
    private val overview: MutableState<AutoFollowUpOverview?>,
    private val draft: MutableState<String>,
    private val switchOn: MutableState<Boolean>,
    private val editing: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * p1 is not used; the body is the shared load, so opening the page and retrying behave the
     * same.
     */
    override suspend fun invoke(p1: CoroutineScope) = loadAutoFollowUp(loading, loadFailed, overview, draft, switchOn, editing)
}

/** The reload of the failure card's retry (VipScopeLauncher kind 1). */
internal class `AutoFollowUpScreenKt$AutoFollowUpScreenContent$3$1$1$1`(
    private val loading: MutableState<Boolean>,
    private val loadFailed: MutableState<Boolean>,
    private val overview: MutableState<AutoFollowUpOverview?>,
    private val draft: MutableState<String>,
    private val switchOn: MutableState<Boolean>,
    private val editing: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The same body as the first-load class; only the launcher kind that builds it differs.
     */
    override suspend fun invoke(p1: CoroutineScope) = loadAutoFollowUp(loading, loadFailed, overview, draft, switchOn, editing)
}

/**
 * Saves [payload] (the switch, from VipToggleHandler, or the script, from MessageFilterSaver kind 5) and shows
 * [statusText]; a refused save shows the server's reason and puts the switch back.
 */
internal class `AutoFollowUpScreenKt$AutoFollowUpScreenContent$save$1`(
    private val payload: Map<String, Any?>,
    private val statusText: String,
    private val overview: MutableState<AutoFollowUpOverview?>,
    private val draft: MutableState<String>,
    private val editing: MutableState<Boolean>,
    private val switchOn: MutableState<Boolean>,
    private val toast: MutableState<String?>,
    private val saving: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * On success, the response rather than the payload becomes the displayed state, and statusText
     * is shown. On failure, draft and edit mode are left as they were, so the script can be saved
     * again.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val data = APIClient.requestOn<AutoFollowUpOverview>(
                "PUT", "/seeker-vip/auto-follow-up/setting", body = payload, type = object : TypeToken<AutoFollowUpOverview>() {}.type,
            )
            overview.value = data
            draft.value = data.content
            switchOn.value = data.enabled
            editing.value = false
            toast.value = statusText
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // With no overview yet, the switch falls back to off.
            switchOn.value = overview.value?.enabled ?: false
            toast.value = e.message ?: "保存失败，请重试"
        } finally {
            // Cleared in finally, so a failed or cancelled save re-enables the switch and the save
            // button.
            saving.value = false
        }
    }
}

/** 自动跟进：投递后自动向招聘方发送跟进话术。 */
@Composable
fun AutoFollowUpScreen(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    BaselineTheme { AutoFollowUpScreenContent(onBack, onNavigate) }
}

@Composable
private fun AutoFollowUpScreenContent(onBack: () -> Unit, onNavigate: (String) -> Unit) {
    val loading = remember { mutableStateOf(true) }
    val loadFailed = remember { mutableStateOf(false) }
    val overview = remember { mutableStateOf<AutoFollowUpOverview?>(null) }
    val draft = remember { mutableStateOf("") }
    val switchOn = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val saving = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on scope, so the helpers are rebuilt only if the coroutine scope changes, and
    // otherwise keep the same state holders.
    val load = remember(scope) { VipScopeLauncher(scope, 0, loading, loadFailed, overview, draft, switchOn, editing) }
    val reload = remember(scope) { VipScopeLauncher(scope, 1, loading, loadFailed, overview, draft, switchOn, editing) }
    val onToggle = remember(scope) { VipToggleHandler(scope, saving, overview, draft, editing, switchOn, toast) }
    @Suppress("UNCHECKED_CAST")
    val onDraft = remember { ResumeFieldSetter2(10, draft as MutableState<Any>) }

    ShowToast(toast.value) { toast.value = null }
    // Runs once, when the content enters composition.
    LaunchedEffect(Unit) { load.invoke() }

    SvPage("自动跟进", onBack) {
        val data = overview.value
        when {
            // The loading card shows only before any overview exists. During a retry with an old
            // overview, the failure card stays until loadFailed clears.
            data == null && loading.value -> SvStateCard("加载中...")
            data == null || loadFailed.value -> SvStateCard("加载失败", subtitle = "点击重试", onClick = { reload.invoke() })
            else -> {
                // Without the benefit, an upsell card is added above the settings, which still
                // render.
                if (!data.hasBenefit) {
                    SvStateCard("开通求职会员后可开启自动跟进", subtitle = "去开通 ›", onClick = { VipNavigationAction(onNavigate, 1).invoke() })
                }
                SvCard {
                    SvCardTitle("自动跟进")
                    SvCardSub("投递后招聘方一天内未回复时，自动发送下面的话术", Modifier.padding(top = 4.dp))
                    // Disabled while saving. The switch moves at once, before the save, and a
                    // failed save moves it back.
                    SvSwitchRow(if (switchOn.value) "已开启" else "已关闭", switchOn.value, !saving.value) { on ->
                        switchOn.value = on
                        onToggle.invoke(on)
                    }
                    // The count line is hidden when nothing has been sent.
                    if (data.sentCount > 0) SvCardSub("已自动跟进 ${data.sentCount} 条", Modifier.padding(top = 6.dp))
                }
                SvCard {
                    Row(Modifier.fillMaxWidth()) {
                        SvCardTitle("跟进话术", Modifier.weight(1f))
                        // Edit mode ends only through a successful save or a reload.
                        if (!editing.value) {
                            Text("编辑", Modifier.clickable { editing.value = true }, color = AppColors.brandAction, fontSize = 14.sp)
                        }
                    }
                    if (editing.value) {
                        OutlinedTextField(
                            value = draft.value,
                            onValueChange = { onDraft.invoke(it) },
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            placeholder = { Text("写一句跟进招聘方的话") },
                        )
                        // Shows the draft's length against 60.
                        Text("${draft.value.length}/60", Modifier.padding(top = 4.dp), color = AppColors.textTertiary, fontSize = 12.sp)
                        PmPrimaryButton("保存话术", Modifier.padding(top = 8.dp), style = 1, loading = saving.value) {
                            // The current draft is passed as the text to save.
                            MessageFilterSaver(draft.value, scope, saving, overview, draft, editing, switchOn, toast).invoke()
                        }
                    } else {
                        // Outside edit mode, the server's saved content is shown rather than the
                        // draft.
                        SvCardSub(data.content, Modifier.padding(top = 6.dp))
                    }
                }
            }
        }
    }
}
