package com.valdano.app.ui.screens.messages

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose.ValdanoTopBar
import app.ui.theme.AppColors
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.MessageSettings
import com.valdano.app.data.model.QuickReply
import com.valdano.app.data.store.UserStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 聊天设置：自动打招呼、自动回复开关（/im/msg-settings），以及自己的常用语（/im/quick-replies 增删）。
 */
@Composable
fun ChatSettingsScreen(userStore: UserStore, onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val role = if (userStore.isRecruiter()) "hr" else "seeker"
    val settings = remember { mutableStateOf<MessageSettings?>(null) }
    val saving = remember { mutableStateOf(false) }
    val replies = remember { mutableStateOf<List<QuickReply>>(emptyList()) }
    val message = remember { mutableStateOf<String?>(null) }
    val pendingDelete = remember { mutableStateOf<QuickReply?>(null) }
    val showAdd = remember { mutableStateOf(false) }
    val draft = remember { mutableStateOf("") }

    LaunchedEffect(role) {
        try {
            settings.value = APIClient.get<MessageSettings>("/im/msg-settings", mapOf("role" to role))
            replies.value = APIClient.requestOn("GET", "/im/quick-replies", query = mapOf("role" to role), type = QuickReplyListToken().type)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.value = resolveErrorMessage(e, "加载失败")
        }
    }
    LaunchedEffect(message.value) {
        val text = message.value ?: return@LaunchedEffect
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        message.value = null
    }

    fun save(change: Map<String, Any?>) {
        if (saving.value) return
        saving.value = true
        scope.launch {
            try {
                settings.value = APIClient.requestOn(
                    "PUT", "/im/msg-settings", query = mapOf("role" to role), body = change,
                    type = object : com.google.gson.reflect.TypeToken<MessageSettings>() {}.type,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                message.value = resolveErrorMessage(e, "保存失败")
            } finally {
                saving.value = false
            }
        }
    }

    Column(Modifier.fillMaxSize().background(AppColors.bgPrimary)) {
        ValdanoTopBar("聊天设置", onBack)
        LazyColumn(Modifier.fillMaxSize()) {
            item { ChatSettingsSectionTitle("自动消息") }
            item {
                Column(Modifier.background(AppColors.bgWhite)) {
                    val current = settings.value
                    ChatSettingsSwitchRow("自动打招呼", current?.greetingEnabled == true, current != null && !saving.value) {
                        save(mapOf("greetingEnabled" to (current?.greetingEnabled != true)))
                    }
                    HorizontalDivider(Modifier.padding(start = 16.dp), color = AppColors.borderLight)
                    ChatSettingsSwitchRow("自动回复", current?.autoReplyEnabled == true, current != null && !saving.value) {
                        save(mapOf("autoReplyEnabled" to (current?.autoReplyEnabled != true)))
                    }
                }
            }
            item { ChatSettingsSectionTitle("常用语") }
            items(replies.value, key = { it.id }) { reply ->
                Row(
                    Modifier.fillMaxWidth().background(AppColors.bgWhite).padding(start = 16.dp, end = 4.dp, top = 4.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(reply.content.orEmpty(), modifier = Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 14.sp)
                    TextButton(onClick = { pendingDelete.value = reply }) { Text("删除", color = AppColors.textSecondary) }
                }
                HorizontalDivider(Modifier.padding(start = 16.dp), color = AppColors.borderLight)
            }
            item {
                TextButton(onClick = { showAdd.value = true }, modifier = Modifier.padding(horizontal = 8.dp)) { Text("+ 添加常用语") }
            }
        }
    }

    pendingDelete.value?.let { reply ->
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            title = { Text("删除常用语") },
            text = { Text(reply.content.orEmpty()) },
            confirmButton = {
                val onConfirm = ChatSettingsActionHandler(scope, reply, pendingDelete, replies, message)
                TextButton(onClick = { onConfirm.invoke() }) { Text("删除", color = AppColors.danger) }
            },
            dismissButton = { TextButton(onClick = { pendingDelete.value = null }) { Text("取消") } },
        )
    }
    if (showAdd.value) {
        AlertDialog(
            onDismissRequest = { showAdd.value = false },
            title = { Text("添加常用语") },
            text = {
                OutlinedTextField(
                    value = draft.value,
                    onValueChange = { draft.value = it.take(200) },
                    placeholder = { Text("输入常用语") },
                    maxLines = 4,
                )
            },
            confirmButton = {
                val onConfirm = ChatSettingsActionHandler(scope, draft, showAdd, replies, message)
                TextButton(onClick = { onConfirm.invoke() }, enabled = draft.value.isNotBlank()) { Text("保存") }
            },
            dismissButton = { TextButton(onClick = { showAdd.value = false }) { Text("取消") } },
        )
    }
}

@Composable
private fun ChatSettingsSectionTitle(title: String) {
    Text(
        title,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
        color = AppColors.textSecondary,
        fontSize = 13.sp,
    )
}

/** 设置开关行：点击整行或开关都切换。 */
@Composable
fun ChatSettingsSwitchRow(label: String, checked: Boolean, enabled: Boolean, onToggle: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, modifier = Modifier.weight(1f), color = AppColors.textPrimary, fontSize = 15.sp)
        Switch(checked = checked, onCheckedChange = { onToggle() }, enabled = enabled)
    }
}

/** 新增一条常用语，成功后加到列表末尾。 */
fun submitQuickReply(
    content: String,
    scope: CoroutineScope,
    replies: MutableState<List<QuickReply>>,
    message: MutableState<String?>,
) {
    scope.launch {
        try {
            val created: QuickReply = APIClient.post("/im/quick-replies", mapOf("content" to content))
            replies.value = replies.value + created
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.value = resolveErrorMessage(e, "添加失败")
        }
    }
}

/** 删除一条常用语。 */
internal class `ChatSettingsScreenKt$ChatSettingsScreen$8$2$1$1$1`(
    private val reply: QuickReply,
    private val replies: MutableState<List<QuickReply>>,
    private val message: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            APIClient.delete("/im/quick-replies/${reply.id}")
            replies.value = replies.value.filter { it.id != reply.id }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.value = resolveErrorMessage(e, "删除失败")
        }
    }
}

/** 设置页的一组：白底圆角卡片。 */
@Composable
fun SettingsSectionContainer(content: @Composable () -> Unit) {
    androidx.compose.foundation.layout.Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .background(AppColors.bgWhite, androidx.compose.foundation.shape.RoundedCornerShape(10.dp)),
    ) { content() }
}

/** Entry the Java restart lambda (EmojiPanelComposable) calls: (composer, changed, content). */
@Suppress("UNCHECKED_CAST")
fun SettingsSectionContainer(composer: androidx.compose.runtime.Composer, changed: Int, content: @Composable () -> Unit) {
    (settingsSectionContainerContent as (@Composable () -> Unit, androidx.compose.runtime.Composer, Int) -> Unit).invoke(content, composer, changed)
}

private val settingsSectionContainerContent: @Composable (@Composable () -> Unit) -> Unit = { SettingsSectionContainer(it) }

