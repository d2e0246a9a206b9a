/*
 * Message settings for a role chosen from isRecruiter: three kinds of automatic message plus a
 * list of quick replies. The map loaded from /im/msg-settings decides each kind's switch and text.
 * The exception is the greeting switch, which reads a separate greetingEnabled state that an
 * effect keeps in step with the map. Writes go out as partial PUTs, and each response replaces the
 * whole map. Edit, clear, add and move handlers come from TemplatePresetAction,
 * TemplateSaveAction, AccountSettingsAction and QuickReplyMoveAction. The suspend classes at the
 * bottom write the same editor, submitting, deleting, phrase and toast states the screen reads.
 */
package com.valdano.app.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.session.currentRole
import app.ui.compose.ShowToast
import app.ui.compose.ValdanoTopBar
import app.ui.compose.invokeComposable
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.QuickReply
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 三类自动消息：打招呼语、欢迎语（自动回复）、离线回复。 */
enum class MiniSectionKind(val key: String, val title: String, val enabledField: String, val contentField: String) {
    /**
     * enabledField and contentField are the keys read from and written to the settings map; the
     * welcome kind maps to the autoReply fields.
     */
    GREETING("greeting", "打招呼语", "greetingEnabled", "greetingContent"),
    WELCOME("welcome", "欢迎语", "autoReplyEnabled", "autoReplyContent"),
    OFFLINE("offline", "离线自动回复", "offlineReplyEnabled", "offlineReplyContent");

    companion object {
        /**
         * Unknown keys fall back to OFFLINE: of("greeting") gives GREETING, but a mistyped key
         * edits and clears the offline reply.
         */
        fun of(key: String): MiniSectionKind = entries.firstOrNull { it.key == key } ?: OFFLINE
    }
}

/** 常用语行上的操作。 */
enum class PhraseActionKind(val label: String) { MOVE_UP("上移"), MOVE_DOWN("下移"), DELETE("删除") }

/** 一条自动消息模板；内置（未自定义）的不能删除。 */
data class MessageTemplateItem(val id: Int, val key: String, val content: String, val isBuiltIn: Boolean)

/** 正在编辑的模板。 */
data class MessageTemplateDraft(val key: String, val id: Int?, val content: String)

/**
 * The role is inserted unencoded; this screen only passes hr or seeker.
 */
private fun msgSettingsPath(role: String) = "/im/msg-settings?role=$role"

/**
 * Only the given fields are sent, and the full settings map from the response is returned. Every
 * caller in this file assigns that map wholesale to its settings state.
 */
private suspend fun putMsgSettings(role: String, body: Map<String, Any?>): Map<String, Any?> =
    APIClient.request("PUT", msgSettingsPath(role), body = body, type = object : TypeToken<Map<String, Any?>>() {}.type)

/** 消息设置：打招呼语 / 欢迎语 / 离线回复（GET/PUT /im/msg-settings）与常用语（/im/quick-replies）。 */
@Composable
fun MessageSettingsScreen(isRecruiter: Boolean, onBack: () -> Unit, onNotificationSettings: () -> Unit = {}) {
    val scope = rememberCoroutineScope()
    // The role also keys the loading effect, so a change in isRecruiter reloads both the settings
    // and the phrases.
    val role = if (isRecruiter) "hr" else "seeker"
    val toast = remember { mutableStateOf<String?>(null) }
    // The map is empty until the load finishes, so every non-greeting switch starts off and every
    // text shows 未设置.
    val settings = remember { mutableStateOf<Map<String, Any?>>(emptyMap()) }
    val greetingEnabled = remember { mutableStateOf(false) }
    // 模板编辑
    val editorKey = remember { mutableStateOf<String?>(null) }
    // editorId holds an item id for the draft, while a non-null editorKey is what shows the editor
    // dialog below. editorOpen is a separate flag that openTemplateEditor sets and the save class
    // clears.
    val editorId = remember { mutableStateOf<Int?>(null) }
    val editorText = remember { mutableStateOf("") }
    val editorError = remember { mutableStateOf<String?>(null) }
    val submitting = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf(false) }
    val editorOpen = remember { mutableStateOf(false) }
    // 常用语
    val phrases = remember { mutableStateOf<List<QuickReply>>(emptyList()) }
    // phraseError uses an empty string, not null, to mean no error.
    val phraseInput = remember { mutableStateOf("") }
    val phraseError = remember { mutableStateOf("") }
    val showAddPhrase = remember { mutableStateOf(false) }

    ShowToast(toast.value) { toast.value = null }
    // The greeting switch follows the server's value whenever a reply changes it (a saved greeting is
    // enabled too); the other switches' local copies keep the value they had, so they don't move it.
    LaunchedEffect(settings.value["greetingEnabled"]) {
        if (settings.value.containsKey("greetingEnabled")) greetingEnabled.value = settings.value["greetingEnabled"] == true
    }
    // Settings and quick replies load in one try, in that order. A settings failure skips the
    // phrase request, leaves both empty and raises one toast.
    LaunchedEffect(role) {
        try {
            settings.value = APIClient.request("GET", msgSettingsPath(role), type = object : TypeToken<Map<String, Any?>>() {}.type)
            // This is set directly as well: when the loaded map lacks the key, the value-keyed
            // effect above does not rerun, and this line leaves the switch off.
            greetingEnabled.value = settings.value["greetingEnabled"] == true
            phrases.value = APIClient.get<List<QuickReply>>("/im/quick-replies", mapOf("role" to role))
        } catch (e: Exception) {
            toast.value = resolveErrorMessage(e, "加载失败")
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("消息设置", onBack)
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(12.dp)) {
            MessageSectionLabel("自动消息")
            MessageCard {
                // Rows follow enum order, and the same index is passed to the edit action and used
                // as the cleared item's id.
                MiniSectionKind.entries.forEachIndexed { index, kind ->
                    if (index > 0) MessageRowLine()
                    showMiniSection(kind.title, kind)
                    // The greeting kind reads its local mirror. The other kinds read the map
                    // directly, where a missing or non-boolean value counts as off.
                    val checked = if (kind == MiniSectionKind.GREETING) greetingEnabled.value else settings.value[kind.enabledField] == true
                    showSwitchRow("启用${kind.title}", checked) { value ->
                        if (kind == MiniSectionKind.GREETING) {
                            // The greeting switch goes through PrivacyToggleAction with its own
                            // state, the scope, the toast and 0, instead of the map update used
                            // for the other kinds.
                            PrivacyToggleAction(greetingEnabled, scope, toast, 0).invoke(value)
                        } else {
                            // Optimistic update: the switch moves at once from the merged map,
                            // only the one field is PUT, and the response map replaces the guess.
                            // On failure the whole snapshot taken here is put back; for example,
                            // turning the offline reply on and failing restores
                            // offlineReplyEnabled to its old value.
                            val previous = settings.value
                            settings.value = previous + (kind.enabledField to value)
                            scope.launch {
                                try {
                                    settings.value = putMsgSettings(role, mapOf(kind.enabledField to value))
                                } catch (e: Exception) {
                                    settings.value = previous
                                    toast.value = resolveErrorMessage(e, "保存失败")
                                }
                            }
                        }
                    }
                    // Missing, non-string or blank content shows 未设置 and hides the clear button.
                    val content = settings.value[kind.contentField] as? String
                    Text(
                        content?.takeIf { it.isNotBlank() } ?: "未设置",
                        fontSize = 13.sp, color = AppColors.textSecondary, maxLines = 2, overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                    Row(Modifier.padding(horizontal = 8.dp)) {
                        // Built on every composition. The enabled flag comes from
                        // isBusy(submitting), and the kind's row index is the last argument.
                        val edit = TemplatePresetAction(
                            editorText, !isBusy(submitting), editorKey, editorId, editorError, submitting,
                            settings, toast, deleting, editorOpen, index,
                        )
                        showActionButton("编辑", !submitting.value) { edit.invoke() }
                        if (!content.isNullOrBlank()) {
                            // The row index doubles as the item id, and isBuiltIn is false for
                            // every item built here.
                            val item = MessageTemplateItem(index, kind.key, content, isBuiltIn = false)
                            // TemplateSaveAction receives the settings state twice, along with the
                            // map snapshot taken now. The clear button is gated by deleting, not
                            // by submitting.
                            val reset = TemplateSaveAction(
                                role, scope, settings, settings.value, editorError, deleting, isRecruiter,
                                kind.key, item, settings, submitting, toast,
                            )
                            showActionButton("清除", !deleting.value) { reset.invoke() }
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            MessageSectionLabel("常用语（${phrases.value.size}/20）")
            MessageCard {
                phrases.value.forEachIndexed { index, reply ->
                    if (index > 0) MessageRowLine()
                    // Up is offered from the second row on and down until the last row. Each move
                    // action gets the list as it is in this composition, with 0 for up and 1 for
                    // down.
                    QuickReplyItem(
                        reply, index > 0, index < phrases.value.lastIndex,
                        { QuickReplyMoveAction(0, scope, phrases, toast, reply, role, phrases.value).invoke() },
                        { QuickReplyMoveAction(1, scope, phrases, toast, reply, role, phrases.value).invoke() },
                        {
                            // The row leaves the list only after the DELETE succeeds. Removal
                            // works by equality, so the first equal entry is the one removed.
                            scope.launch {
                                try {
                                    APIClient.delete("/im/quick-replies/${reply.id}")
                                    phrases.value = phrases.value - reply
                                } catch (e: Exception) {
                                    toast.value = resolveErrorMessage(e, "删除失败")
                                }
                            }
                        },
                        { toast.value = reply.content },
                    )
                }
                // The divider above the add row is skipped when the list is empty, so the card
                // does not start with a line.
                if (phrases.value.isNotEmpty()) MessageRowLine()
                // Opening the add dialog resets its input and error first, so an earlier attempt's
                // text does not show.
                showNavRow("+ 添加常用语") { phraseInput.value = ""; phraseError.value = ""; showAddPhrase.value = true }
            }
            Spacer(Modifier.height(12.dp))
            MessageCard { showNavRow("消息通知") { onNotificationSettings() } }
        }
    }

    // The editor shows only while editorKey is non-null; of() turns an unknown key into the
    // offline kind for the title.
    if (editorKey.value != null) {
        val kind = MiniSectionKind.of(editorKey.value!!)
        // Built on every composition from the current states and a snapshot of the map.
        val save = TemplateSaveAction(
            role, scope, editorKey, editorId, editorText, submitting, editorError,
            settings.value, settings, settings, editorOpen, isRecruiter,
        )
        AlertDialog(
            onDismissRequest = { if (!submitting.value) editorKey.value = null },
            title = { Text("编辑${kind.title}") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    OutlinedTextField(editorText.value, { editorText.value = it }, modifier = Modifier.fillMaxWidth().height(140.dp))
                    // When an error is set, it replaces the length hint under the field.
                    Text(editorError.value ?: "最多200字", fontSize = 12.sp,
                        color = if (editorError.value != null) AppColors.danger else AppColors.textTertiary)
                }
            },
            confirmButton = { TextButton(onClick = { save.invoke() }, enabled = !submitting.value) { Text("保存") } },
            dismissButton = { TextButton(onClick = { editorKey.value = null }) { Text("取消") } },
        )
    }

    // Input is cut to 200 characters as it is typed, and any error clears on the next edit.
    // supportingText is passed only while an error message exists.
    if (showAddPhrase.value) {
        val add = AccountSettingsAction(phrases.value, scope, phraseInput, phraseError, role, phrases, showAddPhrase)
        AlertDialog(
            onDismissRequest = { showAddPhrase.value = false },
            title = { Text("添加常用语") },
            text = {
                OutlinedTextField(
                    phraseInput.value, { phraseInput.value = it.take(200); phraseError.value = "" },
                    isError = phraseError.value.isNotEmpty(),
                    supportingText = phraseError.value.takeIf { it.isNotEmpty() }?.let { message -> { Text(message) } },
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            confirmButton = { TextButton(onClick = add) { Text("添加") } },
            dismissButton = { TextButton(onClick = { showAddPhrase.value = false }) { Text("取消") } },
        )
    }
}

/**
 * True only for the Boolean true; null, false or a value of any other type reads as not busy.
 */
fun isBusy(state: MutableState<*>): Boolean = state.value == true

/**
 * This is the same test as isBusy, for states that hold plain flags.
 */
fun readBooleanState(state: MutableState<*>): Boolean = state.value == true

/**
 * Opens the editor for [templateKey]: [item] when one is given, else the current text of that kind.
 * Nothing opens while [enabled] is false.
 */
@Suppress("UNUSED_PARAMETER")
fun openTemplateEditor(
    text: MutableState<String>,
    enabled: Boolean,
    key: MutableState<String?>,
    id: MutableState<Int?>,
    error: MutableState<String?>,
    submitting: MutableState<Boolean>,
    settings: MutableState<Map<String, Any?>>,
    toast: MutableState<String?>,
    deleting: MutableState<Boolean>,
    open: MutableState<Boolean>,
    templateKey: String,
    item: MessageTemplateItem?,
) {
    // A disabled call changes nothing, not even the error message.
    if (!enabled) return
    id.value = item?.id
    // An item's content wins. Otherwise the draft is the kind's current text from the map, or
    // empty when that text is missing or not a string; an unknown key reads the offline field
    // through of().
    text.value = item?.content ?: (settings.value[MiniSectionKind.of(templateKey).contentField] as? String).orEmpty()
    error.value = null
    open.value = true
    // key is written after text, id, error and open, so anything that reacts to a non-null key
    // finds the draft already filled.
    key.value = templateKey
}

/** Moves [reply] one step ([delta] -1 up, +1 down) in the list shown. */
@Suppress("UNUSED_PARAMETER")
fun moveQuickReply(
    delta: Int,
    scope: CoroutineScope,
    phrases: MutableState<List<QuickReply>>,
    toast: MutableState<String?>,
    reply: QuickReply,
    role: String,
    list: List<QuickReply>,
) {
    // Works on the list passed in, not on phrases.value; a reply that is not in that list gives
    // -1, and the function returns.
    val from = list.indexOf(reply)
    val to = from + delta
    // Targets out of range are ignored; for example, moving the first row up gives a target of -1.
    if (from < 0 || to !in list.indices) return
    // The entry is removed and then inserted at the target: in [A, B, C], moving C with delta -1
    // gives from 2 and to 1, and the result is [A, C, B]. Only local state changes; scope, toast
    // and role are not read.
    phrases.value = list.toMutableList().apply { add(to, removeAt(from)) }
}

@Composable
fun QuickReplyItem(
    reply: QuickReply,
    canMoveUp: Boolean,
    canMoveDown: Boolean,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    onDelete: () -> Unit,
    onClick: () -> Unit,
) {
    // The whole row is clickable for onClick, and the buttons below take their own taps.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        // Null content shows as empty text, capped at three lines.
        Text(reply.content.orEmpty(), fontSize = 14.sp, color = AppColors.textPrimary, maxLines = 3, overflow = TextOverflow.Ellipsis)
        Row(horizontalArrangement = Arrangement.End, modifier = Modifier.fillMaxWidth()) {
            showPhraseAction(PhraseActionKind.MOVE_UP, canMoveUp, onMoveUp)
            showPhraseAction(PhraseActionKind.MOVE_DOWN, canMoveDown, onMoveDown)
            // Delete is always enabled; only the move buttons depend on the row's position.
            showPhraseAction(PhraseActionKind.DELETE, true, onDelete)
        }
    }
}

@Composable
fun showPhraseAction(kind: PhraseActionKind, enabled: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled) {
        // DELETE is the only kind drawn in the danger color.
        Text(kind.label, fontSize = 12.sp, color = if (kind == PhraseActionKind.DELETE) AppColors.danger else AppColors.textSecondary)
    }
}

@Composable
fun showSwitchRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}

@Composable
fun showActionButton(label: String, enabled: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled) { Text(label, fontSize = 13.sp) }
}

@Composable
fun showMiniSection(title: String, kind: MiniSectionKind) {
    Text(
        title, fontSize = 15.sp, color = AppColors.textPrimary,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 12.dp),
    )
}

@Composable
fun showNavRow(label: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().heightIn(min = v2SettingsRowMinHeight).clickable(onClick = onClick).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, fontSize = 15.sp, color = AppColors.textPrimary, modifier = Modifier.weight(1f))
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, Modifier.size(20.dp), tint = AppColors.textPlaceholder)
    }
}

@Composable
private fun MessageRowLine() {
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), thickness = 0.5.dp, color = AppColors.border)
}

@Composable
private fun MessageSectionLabel(text: String) {
    Text(text, fontSize = 13.sp, color = AppColors.textTertiary, modifier = Modifier.padding(start = 4.dp, bottom = 8.dp))
}

@Composable
private fun MessageCard(content: @Composable () -> Unit) {
    Column(Modifier.v2SettingsCard()) { content() }
}

/**
 * Passes composer and changed to invokeComposable, with a lambda that calls the private label. The
 * JVM name repeats the sibling files' name safely, because each file compiles to its own facade
 * class.
 */
@JvmName("showSectionLabel")
fun messageSectionLabel(composer: Composer, changed: Int, text: String) =
    invokeComposable(composer, changed) { MessageSectionLabel(text) }

/**
 * Same pattern for the private card: composer and changed pass through unchanged.
 */
@JvmName("showSettingsCard")
fun messageSettingsCard(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    invokeComposable(composer, changed) { MessageCard(content) }

/** 常用语添加（AccountSettingsAction 模式 2）：POST /im/quick-replies，成功后关闭弹窗。 */
internal class `MessageSettingsScreenKt$MessageSettingsScreen$addPhrase$1`(
    private val role: String,
    private val text: String,
    private val input: MutableState<String>,
    private val phrases: MutableState<*>,
    private val showAdd: MutableState<*>,
    private val error: MutableState<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * POSTs the captured text with the role in the query, appends the returned reply to the list,
     * clears the input and closes the dialog. The text is fixed when the object is built, so
     * typing after that does not change what is sent. A failure leaves the dialog open and writes
     * the resolved message to the error state. phrases and showAdd arrive untyped and are cast
     * before they are written.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            val added = APIClient.request<QuickReply>("POST", "/im/quick-replies?role=$role", body = mapOf("content" to text))
            val list = phrases as MutableState<List<QuickReply>>
            list.value = list.value + added
            input.value = ""
            (showAdd as MutableState<Boolean>).value = false
        } catch (e: Exception) {
            error.value = resolveErrorMessage(e, "添加失败")
        }
    }
}

/** 清除一类自动消息（TemplateSaveAction 删除）：内置模板不会到这里。 */
internal class `MessageSettingsScreenKt$MessageSettingsScreen$deleteTemplate$1`(
    private val role: String,
    private val item: MessageTemplateItem,
    private val key: String,
    @Suppress("UNUSED_PARAMETER") extras: Map<*, *>,
    @Suppress("UNUSED_PARAMETER") snapshot: State<*>,
    private val settings: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") submitting: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") isRecruiter: Boolean,
    private val toast: MutableState<*>,
    private val deleting: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * PUTs a null content field for key's kind and replaces the settings map with the response;
     * the enabled flag is left as the server returns it. The toast title is looked up from
     * item.key, not from key. deleting goes back to false after both outcomes, and the unnamed
     * parameters are never read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        val message = toast as MutableState<String?>
        try {
            (settings as MutableState<Map<String, Any?>>).value = putMsgSettings(role, mapOf(MiniSectionKind.of(key).contentField to null))
            message.value = "已清除${MiniSectionKind.of(item.key).title}"
        } catch (e: Exception) {
            message.value = resolveErrorMessage(e, "清除失败")
        }
        (deleting as MutableState<Boolean>).value = false
    }
}

/** 保存一类自动消息（TemplateSaveAction 保存）：写入并启用，成功后关闭编辑框。 */
internal class `MessageSettingsScreenKt$MessageSettingsScreen$saveTemplate$1`(
    @Suppress("UNUSED_PARAMETER") id: Int?,
    private val key: String,
    private val role: String,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") extras: Map<*, *>,
    @Suppress("UNUSED_PARAMETER") snapshot: State<*>,
    private val settings: MutableState<*>,
    private val open: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") isRecruiter: Boolean,
    private val editorKey: MutableState<*>,
    private val editorError: MutableState<*>,
    private val submitting: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Saves the text and turns the kind on in a single PUT, then closes the editor by clearing
     * both open and editorKey. A failure keeps the editor open and puts the message in
     * editorError. submitting drops to false after either outcome; id, extras, snapshot and
     * isRecruiter are not read.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        val kind = MiniSectionKind.of(key)
        try {
            (settings as MutableState<Map<String, Any?>>).value =
                putMsgSettings(role, mapOf(kind.contentField to text, kind.enabledField to true))
            (open as MutableState<Boolean>).value = false
            (editorKey as MutableState<String?>).value = null
        } catch (e: Exception) {
            (editorError as MutableState<String?>).value = resolveErrorMessage(e, "保存失败")
        }
        (submitting as MutableState<Boolean>).value = false
    }
}

/** 打招呼语开关（PrivacyToggleAction 模式 0）：界面已先切换，失败时恢复。 */
internal class `MessageSettingsScreenKt$MessageSettingsScreen$5$1$5$2$1$1`(
    private val checked: Boolean,
    private val previous: Boolean,
    private val state: MutableState<*>,
    private val toast: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * PUTs only greetingEnabled. On success nothing else changes: the local switch keeps its new
     * value and the settings map is not updated. On failure the switch state goes back to previous
     * and the error is shown as a toast. With no current role, the path carries no role query.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            // Saved for the role the user is in now (as the IM requests take it), not the one they logged in with.
            APIClient.put(currentRole?.let { msgSettingsPath(it.value) } ?: "/im/msg-settings", mapOf("greetingEnabled" to checked))
        } catch (e: Exception) {
            (state as MutableState<Boolean>).value = previous
            (toast as MutableState<String?>).value = resolveErrorMessage(e, "保存失败")
        }
    }
}
