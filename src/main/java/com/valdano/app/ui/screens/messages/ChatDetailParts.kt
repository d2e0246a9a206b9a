/*
 * Connects the chat screen to its send, reply, upload and network helpers. Each action checks for
 * a conversation id, calls the matching helper and turns a failure into a one-line prompt on
 * ChatDetailUiState. Several wrappers only rename or retype arguments so callers with different
 * signatures reach one helper. Examples are casting an untyped State to State<User?> or passing a
 * new state that holds null. Every catch block rethrows CancellationException, so a cancelled
 * coroutine stays cancelled and only real errors become a prompt. The file also holds the default
 * quick replies, the panel-flag switch, the report request and the location dialog.
 */
package com.valdano.app.ui.screens.messages

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.valdano.app.ValdanoApp
import com.valdano.app.data.location.PoiItem
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.QuickReply
import com.valdano.app.data.model.User
import com.valdano.app.data.model.UserRole
import com.valdano.app.data.store.UserStore
import com.valdano.app.util.VoiceRecorder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The chat row's actions (ChatDetailMessageItem), each handed on to the chat's own send / reply code. */
internal object ChatActions {
    /**
     * The fully qualified name makes this call the top-level loadEarlierMessages rather than this
     * member; scope is not passed on.
     */
    suspend fun loadEarlierMessages(scope: CoroutineScope, session: ChatDetailSessionState, conversationId: Int, ui: ChatDetailUiState) =
        com.valdano.app.ui.screens.messages.loadEarlierMessages(session, conversationId, ui)

    /** 长按消息：复制文字。 */
    fun showMessageMenu(message: Message, x: Float, y: Float, context: Context, ui: ChatDetailUiState) {
        // Copies only non-blank content whose type is text, emoji or unset. For image, voice, card
        // or blank messages, the function returns before touching the clipboard or the prompt.
        val text = message.content?.takeIf { it.isNotBlank() && message.messageType in setOf(null, "text", "emoji") } ?: return
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("消息", text))
        // The prompt goes into the screen's single prompt slot, replacing any prompt not yet
        // shown.
        ui.showMessage("已复制")
    }

    /**
     * coroutineScope gives AttachmentOpenAction a scope tied to this call. The function returns
     * only after any coroutine launched in that scope finishes, and a failure there cancels the
     * rest.
     */
    suspend fun downloadFile(url: String, fileName: String, context: Context, ui: ChatDetailUiState) = coroutineScope {
        AttachmentOpenAction(ui, this, context).invoke(url, fileName)
    }

    /**
     * A new VoicePlaybackAction is built for every tap, so anything that must outlast one tap has
     * to live in voiceRecorder or ui.
     */
    fun toggleVoicePlayback(messageId: Int, url: String, voiceRecorder: VoiceRecorder, ui: ChatDetailUiState) =
        VoicePlaybackAction(voiceRecorder, ui).invoke(messageId, url)

    /** 重发一条录好的语音。 */
    suspend fun sendVoiceMessageAction(path: String, duration: Int, session: ChatDetailSessionState, scope: CoroutineScope, ui: ChatDetailUiState) {
        // Without a loaded conversation, nothing is sent and no prompt is shown. sendVoiceMessage
        // gets a new state holding null rather than a shared one.
        val conversationId = session.conversation?.id ?: return
        sendVoiceMessage(session, ui, conversationId, mutableStateOf(null), File(path), duration)
    }

    /** 职位卡片上的「沟通」：以文字回复这个职位。 */
    suspend fun recordJobCardContactAction(card: Message, session: ChatDetailSessionState, ui: ChatDetailUiState, currentUser: State<User?>) {
        val conversationId = session.conversation?.id ?: return
        // When checkCanSendMessage returns false, the card's reply is not sent from here.
        if (!checkCanSendMessage(session, ui)) return
        // The title falls back from jobTitle to title, and a card with neither sends nothing. With
        // the title "Java 工程师", the text sent is 您好，我对「Java 工程师」这个职位感兴趣.
        val title = card.extraData?.jobTitle ?: card.extraData?.title ?: return
        try {
            sendMessage(conversationId, ui, session, currentUser, "text", "您好，我对「$title」这个职位感兴趣")
        } catch (e: Exception) {
            // Cancellation must propagate; only real failures become a "发送失败" prompt, or the
            // error's own message if it has one.
            if (e is kotlinx.coroutines.CancellationException) throw e
            ui.showMessage(resolveErrorMessage(e, "发送失败"))
        }
    }

    /**
     * 同意 / 拒绝对方的请求：面试邀请、交换联系方式、求简历。气泡把回答写在 [card] 的 extraData.accepted 里
     * （见 [answerCard]）。
     */
    suspend fun sendRequestAction(card: Message, session: ChatDetailSessionState, ui: ChatDetailUiState) {
        // A card without an id cannot be answered and is dropped. The answer is read from
        // extraData.accepted as set by answerCard. Only true counts as acceptance, so a missing or
        // null value goes out as a refusal.
        val id = card.id ?: return
        val accept = card.extraData?.accepted == true
        // Any type other than the two named ones is treated as a resume request. An exchange card
        // without exchangeType is answered as a phone exchange.
        when (card.messageType) {
            "interview_invite" -> interviewReply(session, id, accept, ui)
            "exchange_request" -> contactExchangeReplyAction(accept, card.extraData?.exchangeType ?: "phone", session, id, ui, mutableStateOf(null))
            else -> resumeReplyAction(id, accept, session, ui)
        }
    }

}

/** The request message with the user's answer, as the bubble's buttons hand it to onRequestAction. */
internal fun answerCard(message: Message, accept: Boolean): Message =
    message.copy(extraData = (message.extraData ?: com.valdano.app.data.model.MessageExtraData()).copy(accepted = accept))

/** 面试邀请的回复（InterviewReplyAction 的协程部分）。 */
private suspend fun interviewReply(session: ChatDetailSessionState, messageId: Int, accept: Boolean, ui: ChatDetailUiState) =
    coroutineScope { InterviewReplyAction(session, this, ui).invoke(messageId, accept) }

/** 面试邀请表单提交。 */
internal suspend fun ChatDetailInterviewSubmit(
    sessionState: ChatDetailSessionState,
    chatPartnerId: Int,
    draft: InterviewDraft,
    uiState: ChatDetailUiState,
    messagesHandle: State<Any?>,
) {
    // The untyped handle is passed on as State<User>, the type sendInterviewInvite takes; the cast
    // itself checks nothing.
    @Suppress("UNCHECKED_CAST")
    sendInterviewInvite(sessionState, chatPartnerId, draft, uiState, messagesHandle as State<User>)
}

/** 位置选好后发送位置消息。 */
internal suspend fun ChatDetailLocationSelected(
    sessionState: ChatDetailSessionState,
    poi: PoiItem,
    chatPartnerId: Int,
    uiState: ChatDetailUiState,
    messagesHandle: State<Any?>,
) {
    // Only the send is guarded; a failure becomes a prompt and cancellation is rethrown.
    try {
        @Suppress("UNCHECKED_CAST")
        sendLocationMessage(poi, chatPartnerId, uiState, sessionState, messagesHandle as State<User?>)
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        uiState.showMessage(resolveErrorMessage(e, "发送失败"))
    }
}

/** 选好的图片：上传后作为图片消息发出。 */
internal suspend fun ChatDetailScreenSendPickedImage(
    uiState: ChatDetailUiState,
    sessionState: ChatDetailSessionState,
    context: Context,
    uri: Uri,
    sourceId: Int,
    pendingState: State<*>,
) {
    // The untyped pending state is passed on as State<User?>, the type sendPickedImage takes.
    @Suppress("UNCHECKED_CAST")
    sendPickedImage(uiState, sessionState, context, uri, sourceId, pendingState as State<User?>)
}

/** The image send passes its upload under the names the chat's sendMessage takes. */
internal suspend fun sendMessage(
    conversationId: Int,
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
    type: String,
    content: String,
    extra: Map<String, Any?>,
): Message = sendMessage(conversationId, ui, session, currentUser, messageType = type, content = content, metadata = extra)

/** 快捷回复：发出输入框里的文字（已填入快捷回复的内容）。 */
internal suspend fun sendChatMessage(
    session: ChatDetailSessionState,
    uiState: ChatDetailUiState,
    onSent: () -> Unit,
    conversationId: Int,
    countState: State<Int>,
    userStore: UserStore,
    messagesState: State<List<Message>>,
    pageState: State<Int>,
    replyToIdState: State<Int?>,
) {
    // The text is trimmed before the check, so whitespace-only input sends nothing.
    val text = session.inputText.trim()
    // The empty check runs first, so empty input never reaches checkCanSendMessage.
    if (text.isEmpty() || !checkCanSendMessage(session, uiState)) return
    // sending is raised before the request and cleared in finally. It drops back on success,
    // failure and cancellation alike.
    uiState.sending = true
    try {
        // The current user is read from userStore once and wrapped in a new state, so a change
        // during the send is not seen by sendMessage.
        sendMessage(conversationId, uiState, session, mutableStateOf(userStore.userInfo.value), "text", text)
        // The box is cleared only if it still holds the text that was sent. For example, if "hi"
        // was sent while the user went on to type "hi there", the box keeps "hi there".
        if (session.inputText.trim() == text) session.inputText = ""
        // onSent runs only after a successful send, never after a failure.
        onSent()
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        uiState.showMessage(resolveErrorMessage(e, "发送失败"))
    } finally {
        uiState.sending = false
    }
}

/** 聊天页的开关（SessionFlagHandler）：0 快捷回复，1 表情，2 更多工具，3 面试邀请，其它为位置选择。 */
internal fun applySessionFlag(key: Int, flagValue: Boolean, session: ChatDetailSessionState, ui: ChatDetailUiState) {
    // Keys 0 to 3 set the four named flags. Any other key, negative ones included, sets the
    // location picker.
    when (key) {
        0 -> session.showQuickReplies = flagValue
        1 -> session.showEmojiPanel = flagValue
        2 -> session.showTools = flagValue
        3 -> session.showInterviewSheet = flagValue
        else -> session.showLocationPicker = flagValue
    }
}

/** 没有自定义快捷回复时的常用语。 */
internal fun buildQuickReplies(isRecruiter: Boolean): List<QuickReply> =
    (if (isRecruiter) {
        // Ids run -1, -2, -3, -4 in list order for either role.
        listOf("您好，看了您的简历，觉得您很适合这个职位", "方便发一份简历给我吗？", "请问什么时候方便面试？", "感谢关注，我们会尽快联系您")
    } else {
        listOf("您好，我对这个职位很感兴趣", "请问这个职位还在招吗？", "方便的话可以交换一下联系方式吗？", "请问什么时候方便面试？")
    }).mapIndexed { index, text -> QuickReply(-(index + 1), text) }

/** 附件下载（AttachmentOpenAction 以此名调用）。 */
internal suspend fun fetchAttachment(context: Context, absoluteUrl: String, filename: String) =
    downloadChatAttachment(context, absoluteUrl, filename)

/** Kotlin callers read the role as a property. */
internal val UserStore.isRecruiter: Boolean get() = isRecruiter()

/** 身份切换成功的提示。 */
internal class IdentitySwitchSuccessHandler(
    private val ctx: Context,
    private val nextRole: UserRole,
    @Suppress("unused") private val source: Int,
) : () -> Unit {
    override fun invoke() {
        // Any role other than RECRUITER gets the job-seeking text.
        Toast.makeText(ctx, if (nextRole == UserRole.RECRUITER) "已切到招聘模式" else "已切到求职模式", Toast.LENGTH_SHORT).show()
    }
}

/** toggleRole under the name of the failure callback the messages actions pass. */
internal fun UserStore.toggleRole(onSuccess: () -> Unit, onFailure: (Throwable) -> Unit) = toggleRole(onSuccess = onSuccess, onError = onFailure)

/** The im search history and other message pages read the application context here. */
internal fun getContext(): Context = ValdanoApp.appContext

/** 举报会话：POST /im/conversations/{id}/report {reason}。 */
internal suspend fun reportConversation(conversationId: Int, reason: String, ui: ChatDetailUiState) {
    // Posts the reason to the conversation's report path. Success and failure each end in a
    // prompt, and cancellation is rethrown.
    try {
        com.valdano.app.data.api.APIClient.post2("/im/conversations/$conversationId/report", mapOf("reason" to reason))
        ui.showMessage("举报已提交，我们会尽快处理")
    } catch (e: Exception) {
        if (e is kotlinx.coroutines.CancellationException) throw e
        ui.showMessage(resolveErrorMessage(e, "举报失败"))
    }
}

/**
 * 发送位置：取设备当前位置，填地点名称与地址后发出（ChatDetailAction 1 收 [PoiItem]）。
 * 没有位置时提示；地址必填。
 */
@androidx.compose.runtime.Composable
internal fun ChatLocationDialog(onDismiss: () -> Unit, onSend: (Any) -> Unit) {
    // All dialog state is kept in remember, so it lasts while the dialog stays in composition and
    // starts empty each time it opens.
    val context = androidx.compose.ui.platform.LocalContext.current
    val name = androidx.compose.runtime.remember { mutableStateOf("") }
    val address = androidx.compose.runtime.remember { mutableStateOf("") }
    val position = androidx.compose.runtime.remember { mutableStateOf<com.valdano.app.data.location.LatLng?>(null) }
    val located = androidx.compose.runtime.remember { mutableStateOf(false) }
    val error = androidx.compose.runtime.remember { mutableStateOf<String?>(null) }
    // The lookup runs once each time the dialog enters composition. Any error from
    // LocationProvider becomes a null position through runCatching. located turns true either way,
    // which tells "still locating" apart from "failed".
    androidx.compose.runtime.LaunchedEffect(Unit) {
        position.value = runCatching { com.valdano.app.data.location.LocationProvider.getCurrent(context) }.getOrNull()
        located.value = true
    }
    androidx.compose.material3.AlertDialog(
        onDismissRequest = onDismiss,
        title = { androidx.compose.material3.Text("发送位置") },
        text = {
            androidx.compose.foundation.layout.Column {
                val at = position.value
                androidx.compose.material3.Text(
                    when {
                        // Coordinates show with five decimals; for example, a latitude of
                        // 31.230416 shows as 31.23042.
                        at != null -> "当前位置：%.5f, %.5f".format(at.lat, at.lng)
                        located.value -> "无法获取当前位置"
                        else -> "定位中..."
                    },
                )
                androidx.compose.material3.OutlinedTextField(name.value, { name.value = it }, label = { androidx.compose.material3.Text("地点名称") }, singleLine = true)
                androidx.compose.material3.OutlinedTextField(address.value, { address.value = it }, label = { androidx.compose.material3.Text("详细地址 *") })
                error.value?.let { androidx.compose.material3.Text(it, color = app.ui.theme.AppColors.danger) }
            }
        },
        confirmButton = {
            androidx.compose.material3.TextButton(onClick = {
                val at = position.value
                error.value = when {
                    // A missing position is checked before the address, so its error wins when
                    // both fail.
                    at == null -> "无法获取当前位置"
                    // The place name may be left empty. Only the address is required, and the
                    // PoiItem sent carries the trimmed name and address.
                    address.value.isBlank() -> "请填写详细地址"
                    else -> null
                }
                if (at != null && error.value == null) onSend(PoiItem(name.value.trim(), address.value.trim(), at.lat, at.lng))
            }) { androidx.compose.material3.Text("发送") }
        },
        dismissButton = { androidx.compose.material3.TextButton(onClick = onDismiss) { androidx.compose.material3.Text("取消") } },
    )
}
