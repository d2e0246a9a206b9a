/*
 * Renders one chat conversation and runs the suspend helpers that load, page, send, revoke and
 * exchange contact details through APIClient. Every helper reads and writes two shared state
 * holders: ChatDetailSessionState holds the message list, paging counters and dialog flags, and
 * ChatDetailUiState holds loading and sending flags and toast text. The screen composable creates
 * both per conversationId, starts the initial load and the socket listeners, and shows panels and
 * dialogs whenever their flags are set. User actions go through callback objects or scope.launch
 * into these helpers, and each helper ends by assigning session.messages or a flag. A new messages
 * value reruns the scrolling effect, which scrolls to the bottom, keeps the position after paging,
 * or locates a requested message. Paging must start from refreshFromServer, which sets page 1 and
 * the page total, before loadEarlierMessages can move backwards.
 */
package com.valdano.app.ui.screens.messages

import app.ui.compose.AttachmentViewerDialog
import app.ui.compose.ReportDialogComposables
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.foundation.lazy.items
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.theme.AppColors
import com.google.gson.reflect.TypeToken
import com.valdano.app.data.api.APIClient
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem
import com.valdano.app.data.model.SendMessageRequest
import com.valdano.app.data.model.User
import com.valdano.app.data.store.UserStore
import java.io.File
import java.util.concurrent.CancellationException
import com.valdano.app.util.VoiceRecorder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Finds the caller's own phone (type "phone") or WeChat id (any other type) before sending an
 * exchange request, and asks the user to type one in when neither the cached user nor the server
 * profile has a non-blank value.
 */
internal suspend fun prepareContactExchangeRequest(
    type: String,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
    ui: ChatDetailUiState,
    conversationId: Int
) {
    // A blank cached value counts as missing, so the server profile is checked in that case as
    // well.
    val selfValue = currentUser.value?.let { if (type == "phone") it.contactPhone else it.wechatId }
        ?.takeIf { it.isNotBlank() }
    // Fall back to the server profile when the cached user has no usable value
    val value = selfValue
        ?: runCatching {
            // Any failure of this profile fetch yields null, so the user is asked to type the
            // value instead of seeing an error.
            APIClient.request<User>("GET", "/users/profile", type = object : TypeToken<User>() {}.type)
        }.getOrNull()?.let { if (type == "phone") it.contactPhone else it.wechatId }
            ?.takeIf { it.isNotBlank() }
    // With no value, only the input dialog opens and no request is sent yet; the dialog's confirm
    // button continues through saveContactInfo.
    if (value == null) {
        // The type is stored so the dialog label and the saved profile field match the button
        // pressed, and the input is reset so text from an earlier attempt is not shown.
        session.contactRequestType = type
        session.contactRequestInput = ""
        session.showContactRequestInput = true
    } else {
        sendContactExchangeRequest(ui, session, conversationId, currentUser, type)
    }
}

/**
 * Sends the user's resume attachment: loads the resumes, picks one, then sends directly, opens a
 * picker or shows a "nothing to send" dialog, depending on how many attachments that resume has.
 */
internal suspend fun prepareResumeAttachment(
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    conversationId: Int,
    currentUser: State<User?>
) {
    // isLoading stays true across both fetches and the direct send, and is cleared on every exit
    // path below.
    ui.isLoading = true
    val resumes = try {
        APIClient.request<List<Resume>>(
            "GET", "/resumes", type = object : TypeToken<List<Resume>>() {}.type
        )
    } catch (e: CancellationException) {
        ui.isLoading = false
        throw e
    } catch (e: Exception) {
        // A failed resume list goes to errorMessage and the function returns, so none of the
        // resume dialogs open.
        ui.errorMessage = resolveErrorMessage(e, "请检查网络后重试")
        ui.isLoading = false
        return
    }
    try {
        // The resume marked as default wins, otherwise the first one; for example
        // [A(isDefault=false), B(isDefault=true)] gives B, and [A(null), B(false)] gives A.
        val resume = resumes.firstOrNull { it.isDefault == true } ?: resumes.firstOrNull()
        if (resume == null) {
            ui.noResumeAvailable = true
        } else {
            ui.selectedResume = resume
            // A failed attachment fetch is treated like an empty list, so the user sees the
            // "upload an attachment first" dialog rather than an error.
            val attachments = runCatching {
                APIClient.request<List<ResumeAttachmentItem>>(
                    "GET",
                    "/resumes/${resume.id}/attachments",
                    type = object : TypeToken<List<ResumeAttachmentItem>>() {}.type
                )
            }.getOrDefault(emptyList())
            // Zero attachments opens the upload prompt, exactly one is sent without asking, and
            // two or more go to the picker dialog.
            when (attachments.size) {
                0 -> ui.resumeListEmpty = true
                1 -> {
                    // The overlay blocks the screen during the direct send, and the finally block
                    // removes it even when the send throws.
                    session.operationLoadingMessage = "发送中..."
                    try {
                        sendResumeAttachment(
                            conversationId = conversationId,
                            ui = ui,
                            session = session,
                            currentUser = currentUser,
                            resume = resume,
                            item = attachments.first()
                        )
                    } finally {
                        session.operationLoadingMessage = null
                    }
                }
                else -> {
                    // The picker dialog lists these options and sends whichever one the user taps.
                    ui.resumeOptions = attachments
                    ui.showResumePicker = true
                }
            }
        }
    } catch (e: Exception) {
        // Errors from the direct send land here, so they set sendError instead of a toast.
        ui.sendError = e.message ?: "发送简历失败"
    }
    // Runs after both the success and the caught-error paths of the second try block.
    ui.isLoading = false
}

/**
 * Resends a voice message that failed earlier, passing the stored upload URL so a file that
 * already uploaded is not uploaded again.
 */
internal suspend fun retryFailedVoice(
    pending: FailedVoiceSend,
    session: ChatDetailSessionState,
    ui: ChatDetailUiState,
    conversationId: Int,
    currentUser: State<User?>
) {
    sendVoiceMessage(
        session = session,
        ui = ui,
        conversationId = conversationId,
        currentUser = currentUser,
        file = pending.file,
        duration = pending.duration,
        uploadedUrl = pending.uploadedUrl
    )
}

/**
 * Called from the mic-button handler after isRecording has been set to false; stops the recorder
 * and sends the recording, or shows an error when nothing usable was recorded.
 */
internal suspend fun toggleVoiceRecording(voiceRecorder: VoiceRecorder, ui: ChatDetailUiState, session: ChatDetailSessionState, conversationId: Int, currentUser: androidx.compose.runtime.State<User?>) {
    // Stops the recorder on the IO dispatcher; null when nothing usable was recorded
    val outcome = voiceRecorder.stop()
    if (outcome == null) {
        ui.setError("说话时间太短")
        return
    }

    // The recorder's result pairs the audio file with its length in seconds, which becomes the
    // voice message's duration metadata.
    val (file, durationSec) = outcome
    sendVoiceMessage(
        session = session,
        ui = ui,
        conversationId = conversationId,
        currentUser = currentUser,
        file = file,
        duration = durationSec
    )
}

/**
 * Sent as pageSize on every message page request, so the first page and each earlier page hold at
 * most this many messages.
 */
private const val MESSAGE_PAGE_SIZE = 20

/** 对方“正在输入”的提示保留时长。 */
private const val PEER_TYPING_SHOW_MS = 3000L

/** 按 id 放入消息：已有的替换，新的追加到末尾，并让列表滚到底部。 */
internal fun upsertMessage(session: ChatDetailSessionState, currentUser: State<User?>, message: Message) {
    val list = session.messages
    // A message without an id never matches an existing entry and is always appended; for example,
    // with ids [5, 6], an incoming 6 replaces the second entry and an incoming 7 is added at the
    // end.
    val index = if (message.id == null) -1 else list.indexOfFirst { it.id == message.id }
    if (index >= 0) {
        // The list is copied rather than changed in place, so session.messages gets a new value
        // and the scrolling effect keyed on it runs.
        session.messages = list.toMutableList().also { it[index] = message }
    } else {
        // For example, a peer's message arriving in an empty list leaves the flag false, while the
        // same message in a non-empty list sets it true.
        session.messages = list + message
        // 自己发的消息总是滚到底部；对方的消息也滚动，新消息不被遮住。
        session.scrollToBottomOnNextChange = message.senderId == currentUser.value?.id || list.isNotEmpty()
    }
}

/** 页面在前台时把会话标记为已读；失败不提示，下次进入或收到消息时再标记。 */
internal suspend fun markConversationRead(conversationId: Int, ui: ChatDetailUiState) {
    // Nothing is sent unless the realtime flag is set, so a conversation in the background stays
    // unread on the server.
    if (!ui.isRealtimeActive) return
    try {
        APIClient.put("/im/conversations/$conversationId/read", null)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so leaving the screen stops the call; other errors are dropped
        // and the read mark waits for the next call.
        throw e
    } catch (_: Exception) {
    }
}

/**
 * Pages are numbered from 1, as refreshFromServer asks for page 1 and loadEarlierMessages asks for
 * the next higher number.
 */
private suspend fun fetchMessagePage(conversationId: Int, page: Int): PaginatedResponse<Message> =
    APIClient.requestOn(
        "GET",
        "/im/conversations/$conversationId/messages",
        query = mapOf("page" to page.toString(), "pageSize" to MESSAGE_PAGE_SIZE.toString()),
        type = PaginatedMessageTypeToken().type,
    )

/** 重新拉取会话信息与最新一页消息（按时间正序），更早的消息由 [loadEarlierMessages] 向前翻页。 */
internal suspend fun refreshFromServer(conversationId: Int, session: ChatDetailSessionState) {
    // The conversation is loaded first; if that call throws, the message list and page counters
    // keep their old values.
    session.conversation = APIClient.requestOn(
        "GET", "/im/conversations/$conversationId", type = ConversationTypeToken().type
    )
    val page = fetchMessagePage(conversationId, 1)
    session.messages = page.items
    session.currentMessagePage = 1
    // The total is never below 1; a null or 0 totalPages gives 1, so loadEarlierMessages does
    // nothing on a single-page conversation.
    session.totalMessagePages = maxOf(1, page.totalPages ?: 1)
    // A reload always ends at the newest message, whatever the old scroll position was.
    session.scrollToBottomOnNextChange = true
}

/** 回到页面时重新加载并标记已读；失败时保留已有消息并提示。 */
internal suspend fun ChatDetailSessionState.reloadMessages(conversationId: Int, ui: ChatDetailUiState) {
    try {
        // Runs the same load as the screen's first LaunchedEffect, with this session as the state
        // to fill.
        observeChatDetail(conversationId, this, ui)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ui.showMessage(resolveErrorMessage(e, "加载消息失败"))
    }
}

/** 加载更早的一页消息，插在列表前面；重复的 id 去掉。 */
internal suspend fun loadEarlierMessages(session: ChatDetailSessionState, conversationId: Int, ui: ChatDetailUiState) {
    // Returns at once while another page is loading or when the last known page is already loaded,
    // so repeated scroll triggers cause at most one request at a time.
    if (session.isLoadingEarlier || session.currentMessagePage >= session.totalMessagePages) return
    session.isLoadingEarlier = true
    try {
        val next = session.currentMessagePage + 1
        val page = fetchMessagePage(conversationId, next)
        // Ids already in the list are dropped from the new page, and messages without an id are
        // always kept; for example, known ids 41–60 and a page of 21–41 add only 21–40.
        val known = session.messages.mapNotNull { it.id }.toSet()
        val earlier = page.items.filter { it.id == null || it.id !in known }
        // The current first message is remembered so the scrolling effect can keep it in view once
        // older messages are put in front of it.
        session.pendingPrependAnchorId = session.messages.firstOrNull()?.id
        session.messages = earlier + session.messages
        session.currentMessagePage = next
        // The total never drops below the page just loaded; for example, next = 3 with a null
        // totalPages gives 3, which stops further paging.
        session.totalMessagePages = maxOf(next, page.totalPages ?: next)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ui.showMessage(resolveErrorMessage(e, "加载失败"))
    } finally {
        // The flag is cleared even after a failure, and currentMessagePage is unchanged then, so
        // the next attempt asks for the same page again.
        session.isLoadingEarlier = false
    }
}

/** 能否在此会话发消息：会话未加载或对方已注销时提示并返回 false。 */
internal fun checkCanSendMessage(session: ChatDetailSessionState, ui: ChatDetailUiState): Boolean {
    val conversation = session.conversation
    if (conversation == null) {
        ui.showMessage("会话加载中，请稍后再试")
        return false
    }
    // A null isDeleted counts as an active account.
    if (conversation.otherUser?.isDeleted == true) {
        ui.showMessage("对方账号已注销，无法发送消息")
        return false
    }
    return true
}

/** 发送一条消息（text / voice / location / file …），成功后放入列表。 */
internal suspend fun sendMessage(
    conversationId: Int,
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
    messageType: String,
    content: String,
    metadata: Map<String, Any?>? = null,
): Message {
    // Throws on any request failure; each caller decides whether to show a toast, record a retry
    // or let the error propagate.
    val sent: Message = APIClient.requestOn(
        "POST",
        "/im/conversations/$conversationId/messages",
        body = SendMessageRequest(content, messageType, conversationId, metadata),
        type = MessageTypeToken().type,
    )
    // The message is upserted by id, so if the socket has already delivered the same message it is
    // replaced rather than shown twice.
    upsertMessage(session, currentUser, sent)
    // This counter is separate from scrollToBottomOnNextChange and goes up on every successful
    // send.
    ui.scrollToBottomTrigger++
    return sent
}

/** 发出输入框里的文字：成功后清空输入框，失败时保留文字并提示。 */
private suspend fun sendInputText(
    text: String,
    ui: ChatDetailUiState,
    conversationId: Int,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
) {
    // While sending is true, sendTextMessage returns early and the input bar is disabled, so one
    // text cannot be sent twice.
    ui.sending = true
    try {
        sendMessage(conversationId, ui, session, currentUser, "text", text)
        // The input is cleared only if it still holds exactly the sent text; for example, after
        // sending "hi" while the box now reads "hi there", the new text stays, and input longer
        // than 2000 characters also stays because the sent text was cut short.
        if (session.inputText.trim() == text) session.inputText = ""
        session.sendFailedTip = ""
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The tip keeps the last failure text until the next successful send clears it.
        session.sendFailedTip = resolveErrorMessage(e, "发送失败")
        ui.showMessage(session.sendFailedTip)
    } finally {
        ui.sending = false
    }
}

/**
 * 发送文字消息：未登录先去登录；招聘者需先有企业，求职者没有简历时先提示完善简历（可继续发送）。
 */
internal suspend fun sendTextMessage(
    text: String,
    ui: ChatDetailUiState,
    onRequireLogin: () -> Unit,
    conversationId: Int,
    session: ChatDetailSessionState,
    isLoggedIn: State<Boolean>,
    userStore: UserStore,
    hasCompany: State<Boolean>,
    hasResume: State<Boolean>,
    currentUser: State<User?>,
) {
    // Users who are not logged in are sent to login and nothing else happens, not even a check for
    // empty text.
    if (!isLoggedIn.value) {
        onRequireLogin()
        return
    }
    // Leading and trailing spaces are trimmed and the text is capped at 2000 characters, the same
    // limit the input field enforces; whitespace-only input returns on the next line.
    val content = text.trim().take(2000)
    if (content.isEmpty() || ui.sending) return
    if (!checkCanSendMessage(session, ui)) return
    // Recruiters without a company are stopped with a toast. Other users without a resume get the
    // resume prompt, whose "continue" button sends the text without this check.
    if (userStore.isRecruiter()) {
        if (!hasCompany.value) {
            ui.showMessage("请先完善企业信息后再沟通")
            return
        }
    } else if (!hasResume.value) {
        ui.showRegisterPrompt = true
        return
    }
    sendInputText(content, ui, conversationId, session, currentUser)
}

/** 发起交换电话 / 微信的申请。 */
internal suspend fun sendContactExchangeRequest(
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    conversationId: Int,
    currentUser: State<User?>,
    type: String,
) {
    // The overlay covers the screen for the whole request and is removed in the finally block
    // whatever the outcome.
    session.operationLoadingMessage = "发送中..."
    try {
        // The server returns the exchange-request message itself, which is added to the list like
        // any sent message and so counts toward phoneRequested or wechatRequested.
        val sent: Message = APIClient.requestOn(
            "POST",
            "/im/conversations/$conversationId/exchange-request",
            body = mapOf("exchangeType" to type),
            type = MessageTypeToken().type,
        )
        upsertMessage(session, currentUser, sent)
        ui.showMessage("已发送交换申请")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ui.showMessage(resolveErrorMessage(e, "发送失败"))
    } finally {
        session.operationLoadingMessage = null
    }
}

/** 交换联系方式的按钮：在 [scope] 中先确认自己的联系方式，再发申请。 */
fun requestContactExchange(
    scope: CoroutineScope,
    session: ChatDetailSessionState,
    ui: ChatDetailUiState,
    currentUser: State<User?>,
    conversationId: Int,
    type: String,
) {
    // The coroutine runs in the scope passed in, so if that is the screen's scope, leaving the
    // screen cancels the request.
    scope.launch { prepareContactExchangeRequest(type, session, currentUser, ui, conversationId) }
}

/** 发送简历附件。 */
internal suspend fun sendResumeAttachment(
    conversationId: Int,
    ui: ChatDetailUiState,
    session: ChatDetailSessionState,
    currentUser: State<User?>,
    resume: Resume,
    item: ResumeAttachmentItem,
) {
    // A missing filename uses a default label in both the message text and the attachmentFilename
    // metadata.
    val filename = item.filename ?: "简历附件"
    // Errors are not caught here, so the picker stays open on failure and the caller's handler
    // sees the exception.
    sendMessage(
        conversationId, ui, session, currentUser, "file", "[简历附件]$filename",
        mapOf(
            "resumeId" to resume.id,
            "attachmentId" to item.id,
            "attachmentUrl" to item.url,
            "attachmentFilename" to filename,
            "attachmentSize" to item.size,
        ),
    )
    ui.showResumePicker = false
    ui.showMessage("简历已发送")
}

/**
 * 发送语音：先上传录音文件（已上传过的用 [uploadedUrl]），再发 voice 消息。
 * 失败时记下 [ChatDetailSessionState.failedVoice] 以便重发。
 */
internal suspend fun sendVoiceMessage(
    session: ChatDetailSessionState,
    ui: ChatDetailUiState,
    conversationId: Int,
    currentUser: State<User?>,
    file: File,
    duration: Int,
    uploadedUrl: String? = null,
) {
    // url is a var outside the try so that an upload that worked is kept in FailedVoiceSend when
    // only the message send fails; a retry then skips the upload.
    var url = uploadedUrl
    ui.sending = true
    try {
        if (url == null) {
            // The whole file is read into memory and uploaded as audio/mp4, and only the returned
            // URL is used.
            url = APIClient.upload("/upload/file", file.name, file.readBytes(), "audio/mp4").url
        }
        sendMessage(
            conversationId, ui, session, currentUser, "voice", "[语音]",
            mapOf("audioUrl" to url, "duration" to duration),
        )
        session.failedVoice = null
        // The local file is deleted only after the message is sent; after a failure it stays on
        // disk for the retry dialog.
        file.delete()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        session.failedVoice = FailedVoiceSend(file, duration, url)
        ui.showMessage(resolveErrorMessage(e, "语音发送失败"))
    } finally {
        ui.sending = false
    }
}

/** 撤回自己的消息；成功后本地标为已撤回（对方由 messageRevoked 事件更新）。 */
internal suspend fun revokeMessage(message: Message, session: ChatDetailSessionState, ui: ChatDetailUiState) {
    // A message with no id cannot be revoked on the server, so the function returns before showing
    // the overlay.
    val id = message.id ?: return
    session.operationLoadingMessage = "撤回中..."
    try {
        APIClient.post2("/im/messages/$id/revoke", null)
        // Only the local copy is changed: its content is emptied and it is marked revoked, while
        // copy keeps its other fields.
        session.messages = session.messages.map {
            if (it.id == id) it.copy(content = "", status = "revoked", isRevoked = true) else it
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ui.showMessage(resolveErrorMessage(e, "撤回失败"))
    } finally {
        session.operationLoadingMessage = null
    }
}

/**
 * 麦克风按钮：录音中则停止并发送；否则有权限时开始录音，没有时申请（结果由 [MicPermissionHandler] 处理）。
 */
fun toggleVoiceRecording(
    session: ChatDetailSessionState,
    ui: ChatDetailUiState,
    scope: CoroutineScope,
    context: Context,
    permissionLauncher: ActivityResultLauncher<String>,
    voiceRecorder: VoiceRecorder,
    conversationId: Int,
    currentUser: State<User?>,
    userStore: UserStore,
    isLoggedIn: State<Boolean>,
    hasCompany: State<Boolean>,
) {
    // The flag drops at once so the input bar leaves recording mode before the recorder has
    // finished stopping; stopping and sending then run in the coroutine.
    if (ui.isRecording) {
        ui.isRecording = false
        scope.launch { toggleVoiceRecording(voiceRecorder, ui, session, conversationId, currentUser) }
        return
    }
    // Unlike text sending, a user who is not logged in is not sent to login, and there is no
    // resume check for voice.
    if (!isLoggedIn.value || !checkCanSendMessage(session, ui)) return
    if (userStore.isRecruiter() && !hasCompany.value) {
        ui.showMessage("请先完善企业信息后再沟通")
        return
    }
    // With permission already granted, the handler runs directly with true, the same path the
    // launcher's result callback takes.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
        MicPermissionHandler(voiceRecorder, ui).invoke(true)
    } else {
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }
}

/**
 * 聊天页：历史消息（向上翻页）、发文字与语音、对方输入中、已读回执、撤回，消息经 socket 实时更新；
 * 交换联系方式、发 / 求简历、面试邀请的回复。没有简历时引导去创建（[onCompleteResume]），
 * 简历没有附件时去上传（[onOpenResumeAttachments]），招聘者的会话没有关联职位时可去发布（[onPostJob]）。
 * [initialMessageId] 打开后定位并高亮该消息；[action] 为 "interview" 时打开面试邀请。
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatDetailScreen(
    conversationId: Int,
    userStore: UserStore,
    onBack: () -> Unit,
    onJobClick: (Int) -> Unit,
    onTalentClick: (Int) -> Unit,
    onOpenResumeAttachments: () -> Unit,
    onRequireLogin: () -> Unit,
    onCompleteResume: () -> Unit,
    onPostJob: () -> Unit,
    initialMessageId: Int? = null,
    action: String? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // Both state holders are keyed on conversationId, so opening another conversation starts with
    // empty state; initialMessageId is read only when the session is created.
    val session = remember(conversationId) { ChatDetailSessionState(initialMessageId) }
    val ui = remember(conversationId) { ChatDetailUiState() }
    val currentUser = userStore.userInfo.collectAsState()
    val isLoggedIn = userStore.isLoggedIn.collectAsState()
    val hasCompany = userStore.hasCompany.collectAsState()
    val hasResume = userStore.hasResume.collectAsState()
    val listState = rememberLazyListState()
    // The recorder has no key, so it is kept across conversation changes and released only by the
    // dispose effect below.
    val voiceRecorder = remember { VoiceRecorder(context) }
    val micPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        MicPermissionHandler(voiceRecorder, ui).invoke(granted)
    }

    // 前台时登记当前会话（通知不弹横幅）并在回到页面时重新加载。
    val lifecycleEffect = remember(lifecycleOwner, conversationId) {
        DisposableEffectHandler(lifecycleOwner, ui, conversationId, scope, session)
    }
    @Suppress("UNCHECKED_CAST")
    DisposableEffect(lifecycleOwner, conversationId, effect = lifecycleEffect as DisposableEffectScope.() -> DisposableEffectResult)
    DisposableEffect(voiceRecorder) {
        // The release effect holds the ui state and the recorder, so leaving the screen during a
        // recording still shuts the recorder down.
        val release = VoiceRecorderDisposeEffect(ui, voiceRecorder)
        onDispose { release.dispose() }
    }

    // This is the first load for the conversation; cancellation from a conversation change is
    // rethrown, and other errors only show a toast.
    LaunchedEffect(conversationId) {
        try {
            observeChatDetail(conversationId, session, ui)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ui.showMessage(resolveErrorMessage(e, "加载消息失败"))
        }
    }
    // The five socket listeners run as child coroutines of one effect, so a new conversationId or
    // leaving the screen cancels all of them together.
    LaunchedEffect(conversationId) {
        launch { listenNewMessages(conversationId, session, currentUser, ui) }
        launch { listenMessageUpdates(conversationId, session, currentUser) }
        launch { listenMessageRevokes(conversationId, session) }
        launch { listenConversationReads(conversationId, session, currentUser) }
        launch { listenTyping(conversationId, session) }
    }
    // Every new typing timestamp restarts this effect and cancels the running delay, so the hint
    // disappears 3 s after the latest event; events at 0 ms and 2000 ms hide it at 5000 ms.
    LaunchedEffect(session.peerTypingAtMs) {
        // A timestamp of 0 means no typing event has arrived yet.
        if (session.peerTypingAtMs == 0L) return@LaunchedEffect
        session.peerTyping = true
        delay(PEER_TYPING_SHOW_MS)
        session.peerTyping = false
    }
    LaunchedEffect(action) {
        // Non-recruiters who open the screen with the "interview" action do not get the sheet.
        if (action == "interview" && userStore.isRecruiter()) session.showInterviewSheet = true
    }
    LaunchedEffect(ui.message) {
        val text = ui.message ?: return@LaunchedEffect
        // The message is cleared after the toast, so the same text set again later changes the key
        // and shows again.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        ui.message = null
    }

    // 首次加载后滚到底部，或定位到要打开的消息；新消息到来时滚到底部；向上翻页后保持原位置。
    LaunchedEffect(session.messages) {
        val messages = session.messages
        if (messages.isEmpty()) return@LaunchedEffect
        // Locating a requested message comes before every other scroll rule until it is found or
        // given up.
        val locateId = session.pendingLocateId
        if (locateId != null) {
            // The paging anchor is dropped so the locate logic, not the anchor, decides the scroll
            // after earlier pages are loaded for it.
            session.pendingPrependAnchorId = null
            val index = messages.indexOfFirst { it.id == locateId }
            when {
                index >= 0 -> {
                    listState.scrollToItem(index)
                    session.highlightedMsgId = locateId
                    session.clearPendingLocateId()
                    session.markInitialMessagePositioned()
                }
                // When the target is not loaded yet, one earlier page is loaded; the new list
                // reruns this effect, which repeats until the target is found or no pages remain,
                // for example loading page 2 and then page 3 for a message on page 3.
                session.currentMessagePage < session.totalMessagePages -> loadEarlierMessages(session, conversationId, ui)
                else -> session.clearPendingLocateId()
            }
            return@LaunchedEffect
        }
        val anchor = session.pendingPrependAnchorId
        if (anchor != null) {
            session.pendingPrependAnchorId = null
            // After a prepend, the old first message is scrolled to the top of the view, so the
            // rows the user was reading stay in place; a missing anchor leaves the position as it
            // is.
            val index = messages.indexOfFirst { it.id == anchor }
            if (index >= 0) listState.scrollToItem(index)
        } else if (!session.initialMessagePositioned || session.scrollToBottomOnNextChange) {
            listState.scrollToItem(messages.lastIndex)
            session.markInitialMessagePositioned()
        }
        // The flag is reset on every non-empty pass, so a later list change without a new flag
        // does not scroll.
        session.scrollToBottomOnNextChange = false
        session.lastHandledMessageCount = messages.size
    }
    LaunchedEffect(session.highlightedMsgId) {
        // The highlight clears after 2 s; a different id restarts the effect and its timer.
        if (session.highlightedMsgId == null) return@LaunchedEffect
        delay(2000)
        session.highlightedMsgId = null
    }

    // These action objects are rebuilt on each recomposition and capture the current states and
    // launchers.
    val sendAction = ChatDetailSendAction(session, scope, ui, onRequireLogin, conversationId, isLoggedIn, userStore, hasCompany, hasResume, currentUser)
    val micAction = ChatDetailScreenCallback(session, ui, scope, context, micPermission, voiceRecorder, conversationId, currentUser, userStore, isLoggedIn, hasCompany)
    val retryVoiceAction = CoroutineLaunchAction(session, ui, scope, conversationId, currentUser)
    val isRecruiter = userStore.isRecruiter()
    // Only the user's own exchange-request messages count, so the peer's requests do not disable
    // the user's buttons.
    val myRequests = session.messages.filter { it.senderId == currentUser.value?.id && it.messageType == "exchange_request" }
    // Every type except "wechat" counts as phone, including a missing extraData; for example, a
    // request with a null exchangeType marks phone as requested.
    val phoneRequested = myRequests.any { it.extraData?.exchangeType != "wechat" }
    val wechatRequested = myRequests.any { it.extraData?.exchangeType == "wechat" }
    val sessionLoaded = session.conversation != null
    val conversation = session.conversation
    val otherUser = conversation?.otherUser
    val counterpartDeleted = otherUser?.isDeleted == true
    // Passed to the quick-reply sender so the emoji panel closes after a quick reply goes out.
    val onMessagesSent: () -> Unit = { session.showEmojiPanel = false }
    val locationPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        MessageScreenAction(0, session, ui).invoke(result)
    }
    val pickImage = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        ImagePickResultHandler(ui, scope, session, context, conversationId, currentUser).invoke(uris)
    }
    // Opening quick replies closes the tools and emoji panels first, then loads the replies in the
    // screen's scope.
    val openQuickReplies: () -> Unit = {
        session.showTools = false
        session.showEmojiPanel = false
        scope.launch { loadQuickReplies(userStore, ui, session) }
    }
    // 发送当前位置（工具面板的「位置」先要定位权限，MessageItemActions 1）。
    ui.locationSender = { session.showLocationPicker = true }

    // imePadding moves the whole column, including the input bar, above the keyboard.
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.bgPrimary)
            .imePadding(),
    ) {
        ChatDetailTopBar(
            title = otherUser?.displayName ?: "聊天",
            subtitle = if (session.peerTyping) "对方正在输入..." else conversation?.companyName,
            onBack = onBack,
            onOpenProfile = conversation?.resumeId?.takeIf { isRecruiter && !counterpartDeleted }?.let { id -> { onTalentClick(id) } },
            menuOpen = session.showMoreMenu,
            onMenuOpenChange = { session.showMoreMenu = it },
            onBlock = { session.showMoreMenu = false; session.showBlockConfirm = true },
            onClear = { session.showMoreMenu = false; session.showClearConfirm = true },
            onReport = { session.showMoreMenu = false; session.showReportConfirm = true },
        )
        // A linked job shows its bar; without one, recruiters get a link to post a job and other
        // users see nothing.
        if (conversation?.jobTitle != null) {
            ChatJobContextBar(conversation, onJobClick)
        } else if (conversation != null && isRecruiter) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(AppColors.bgWhite)
                    .clickable(onClick = onPostJob)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
            ) {
                Text("这个会话还没有关联职位", modifier = Modifier.weight(1f), color = AppColors.textSecondary, fontSize = 13.sp)
                Text("发布职位", color = AppColors.brand, fontSize = 13.sp)
            }
        }
        Box(Modifier.weight(1f).fillMaxWidth()) {
            val messages = session.messages
            // The row renderer is built once per composition from the current list and is then
            // called for each index.
            val row = ChatDetailMessageItem(
                messages, currentUser, session, conversationId, scope, ui, onJobClick, onTalentClick, context, voiceRecorder,
                counterpartDeleted, userStore,
            )
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Saved messages are keyed by id; unsaved ones use "local-" plus their position,
                // so their key changes when messages are put in front of them.
                items(messages.size, key = { index -> messages[index].id ?: "local-$index" }) { index -> row(this, index) }
            }
            // The greeting hint appears only after the conversation has loaded, so it is not shown
            // while the first page is still loading.
            if (session.messages.isEmpty() && conversation != null) {
                Text(
                    "打个招呼，开始沟通吧",
                    modifier = Modifier.align(Alignment.Center),
                    color = AppColors.textPlaceholder,
                    fontSize = 13.sp,
                )
            }
        }
        // A deleted peer account replaces the quick actions, input bar and panels with a single
        // notice.
        if (counterpartDeleted) {
            ChatCounterpartDeletedBar()
        } else {
            QuickActionBar(
                isRecruiter, sessionLoaded, phoneRequested, wechatRequested, counterpartDeleted,
                ContactRequestAction2(sessionLoaded, ui, phoneRequested, scope, session, currentUser, conversationId).asAction(),
                ContactRequestAction2(sessionLoaded, ui, wechatRequested, session, scope, currentUser, conversationId).asAction(),
                CoroutineLaunchAction(scope, conversationId, ui, session, currentUser).asAction(),
                CoroutineLaunchAction(scope, session, ui, conversationId, currentUser).asAction(),
                { session.setShowInterviewSheet(true) },
                { session.showUnfitConfirm = true },
                { session.showTools = !session.showTools; session.showEmojiPanel = false; session.showQuickReplies = false },
            )
            // mode is 1 while recording and 0 otherwise, and typed text is cut to 2000 characters
            // as it is entered.
            ChatInputBar(
                text = session.inputText,
                enabled = !ui.sending,
                mode = if (ui.isRecording) 1 else 0,
                expanded = session.showTools,
                panelVisible = session.showEmojiPanel,
                placeholder = "输入消息",
                onTextChange = { session.inputText = it.take(2000) },
                onSendClick = { sendAction.invoke() },
                onEmojiClick = { session.showEmojiPanel = !session.showEmojiPanel; session.showTools = false; session.showQuickReplies = false },
                onAttachClick = { session.showTools = !session.showTools; session.showEmojiPanel = false; session.showQuickReplies = false },
                onVoiceClick = { micAction.invoke() },
                onImageClick = { ui.pickingImage = true; pickImage.launch("image/*") },
                onPhraseClick = { if (session.showQuickReplies) session.showQuickReplies = false else openQuickReplies() },
                onFocusClick = { session.showEmojiPanel = false; session.showTools = false; session.showQuickReplies = false },
            )
            // At most one panel is shown; emoji comes before quick replies, which come before the
            // tools panel, when several flags are set.
            when {
                // Each emoji is appended to the input, and the result is cut to 2000 characters
                // like typed text.
                session.showEmojiPanel -> EmojiPanel { emoji -> session.inputText = (session.inputText + emoji).take(2000) }
                session.showQuickReplies -> QuickRepliesPanel(
                    ui.quickReplies,
                    { session.showQuickReplies = false; app.ui.compose.Navigator.navigate("chat_settings") },
                    QuickReplySendHandler(
                        session, scope, ui, onMessagesSent, conversationId, remember { mutableIntStateOf(0) }, userStore,
                        remember { mutableStateOf(emptyList()) }, remember { mutableIntStateOf(1) }, remember { mutableStateOf(null) },
                    ),
                )
                session.showTools -> ChatPlusPanel(
                    { session.showTools = false; ui.pickingImage = true; pickImage.launch("image/*") },
                    MessageItemActions(session, context, locationPermission, 1),
                    openQuickReplies,
                )
            }
            // Adds the navigation-bar inset below the input area.
            Box(Modifier.navigationBarsPadding())
        }
    }

    if (session.showInterviewSheet) {
        InterviewInviteSheet(
            jobTitle = conversation?.jobTitle.orEmpty(),
            contactName = currentUser.value?.displayName.orEmpty(),
            contactPhone = currentUser.value?.contactPhone ?: currentUser.value?.phone.orEmpty(),
            onDismiss = { session.showInterviewSheet = false },
            onSubmit = ChatDetailAction(session, scope, conversationId, ui, currentUser, 0),
        )
    }
    if (session.showLocationPicker) {
        ChatLocationDialog(
            onDismiss = { session.showLocationPicker = false },
            onSend = ChatDetailAction(session, scope, conversationId, ui, currentUser, 1),
        )
    }
    if (ui.locationPermissionDenied) {
        AlertDialog(
            onDismissRequest = { ui.locationPermissionDenied = false },
            title = { Text("无法发送位置") },
            text = { Text("需要定位权限才能发送位置") },
            confirmButton = { TextButton(onClick = { ui.locationPermissionDenied = false }) { Text("知道了") } },
        )
    }
    if (session.showReportConfirm) {
        // -1 means no reason is chosen yet; the state is forgotten when the dialog closes, so
        // reopening it starts with nothing chosen.
        val reason = remember { mutableStateOf(-1) }
        ReportDialogComposables.ReportDialog(
            title = "举报原因",
            selected = reason.value,
            onDismiss = { session.showReportConfirm = false },
            onSubmit = {
                session.showReportConfirm = false
                scope.launch { reportConversation(conversationId, ReportDialogComposables.reasons[reason.value], ui) }
            },
            onSelect = { reason.value = it },
        )
    }

    // The retry dialog shows whenever a failed voice send is recorded; cancelling drops the retry
    // information.
    session.failedVoice?.let {
        AlertDialog(
            onDismissRequest = { session.failedVoice = null },
            title = { Text("语音发送失败") },
            text = { Text("是否重新发送这条语音？") },
            confirmButton = { TextButton(onClick = { retryVoiceAction.invoke() }) { Text("重发") } },
            dismissButton = { TextButton(onClick = { session.failedVoice = null }) { Text("取消") } },
        )
    }
    // The pending message is cleared before the revoke starts, so the dialog closes and the
    // loading overlay takes over.
    session.pendingRevoke?.let { message ->
        showChatDestructiveConfirmDialog(
            title = "撤回消息",
            message = "确定撤回这条消息吗？",
            confirmText = "撤回",
            onConfirm = {
                session.pendingRevoke = null
                scope.launch { revokeMessage(message, session, ui) }
            },
            onDismiss = { session.pendingRevoke = null },
        )
    }
    // "Continue" rereads the input box instead of the text from the first attempt, trimming it and
    // capping it at 2000 characters, and sends it without the resume check.
    if (ui.showRegisterPrompt) {
        AlertDialog(
            onDismissRequest = { ui.showRegisterPrompt = false },
            title = { Text("完善简历") },
            text = { Text("你还没有简历，完善简历后招聘方更愿意回复你。") },
            confirmButton = {
                CompleteResumeButton(onCompleteResume, ui)
            },
            dismissButton = {
                TextButton(onClick = {
                    ui.showRegisterPrompt = false
                    val text = session.inputText.trim().take(2000)
                    if (text.isNotEmpty()) scope.launch { sendInputText(text, ui, conversationId, session, currentUser) }
                }) { Text("继续发送") }
            },
        )
    }
    // Blocking and clearing use the same action class with selector values 0 and 1.
    if (session.showBlockConfirm) {
        val block = ChatDetailActions(session, scope, conversationId, ui, 0)
        showChatDestructiveConfirmDialog(
            title = "屏蔽对方",
            message = "屏蔽后将不再收到对方的消息，确定吗？",
            confirmText = "屏蔽",
            onConfirm = { block.invoke() },
            onDismiss = { session.showBlockConfirm = false },
        )
    }
    if (session.showClearConfirm) {
        val clear = ChatDetailActions(session, scope, conversationId, ui, 1)
        showChatDestructiveConfirmDialog(
            title = "清空聊天记录",
            message = "清空后会话将从消息列表移除，确定吗？",
            confirmText = "清空",
            onConfirm = { clear.invoke() },
            onDismiss = { session.showClearConfirm = false },
        )
    }
    // Confirming does not submit anything; it opens the reason sheet, where the actual request is
    // made.
    if (session.showUnfitConfirm) {
        showChatDestructiveConfirmDialog(
            title = "标记为不合适",
            message = "标记后将结束与对方的沟通，确定吗？",
            confirmText = "不合适",
            onConfirm = { session.showUnfitConfirm = false; session.showUnfitReasonSheet = true },
            onDismiss = { SessionStateAction(11, session).invoke() },
        )
    }
    if (session.showUnfitReasonSheet) {
        app.ui.compose.UnfitReasonSheet(
            reason = null,
            submitting = session.unfitSubmitting,
            onDismiss = { SessionStateAction(12, session).invoke() },
            onSubmit = { reason -> scope.launch { submitUnfitReason(session, conversationId, reason, ui, onBack) } },
        )
    }
    if (ui.showResumePicker) {
        AlertDialog(
            onDismissRequest = { ui.showResumePicker = false },
            title = { Text("选择要发送的简历附件") },
            text = {
                Column {
                    ui.resumeOptions.forEach { item ->
                        val send = ResumeAttachmentSendAction(ui, scope, session, item, conversationId, currentUser)
                        Text(
                            item.filename ?: "简历附件",
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { ui.showResumePicker = false; send.invoke() }
                                .padding(vertical = 10.dp),
                            color = AppColors.textPrimary,
                        )
                    }
                }
            },
            confirmButton = { TextButton(onClick = { ui.showResumePicker = false }) { Text("取消") } },
        )
    }
    // One dialog covers both cases; when both flags are set, the no-resume text and "create"
    // action take precedence, and either button clears both flags.
    if (ui.noResumeAvailable || ui.resumeListEmpty) {
        val noResume = ui.noResumeAvailable
        val close = { ui.noResumeAvailable = false; ui.resumeListEmpty = false }
        AlertDialog(
            onDismissRequest = close,
            title = { Text("发送简历") },
            text = { Text(if (noResume) "你还没有简历，请先创建简历" else "你的简历还没有附件，请先上传简历附件") },
            confirmButton = {
                TextButton(onClick = {
                    close()
                    if (noResume) onCompleteResume() else onOpenResumeAttachments()
                }) { Text(if (noResume) "去创建" else "去上传") }
            },
            dismissButton = { TextButton(onClick = close) { Text("取消") } },
        )
    }
    // The notice pair supplies the title and the body, each shown with toString.
    session.exchangeNotice?.let { notice ->
        AlertDialog(
            onDismissRequest = { session.exchangeNotice = null },
            title = { Text(notice.first.toString()) },
            text = { Text(notice.second.toString()) },
            confirmButton = { TextButton(onClick = { session.exchangeNotice = null }) { Text("知道了") } },
        )
    }
    // This dialog asks for the user's own contact detail before sending a new exchange request;
    // empty or all-space input does nothing.
    if (session.showContactRequestInput) {
        ContactInputDialog(
            type = session.contactRequestType,
            value = session.contactRequestInput,
            onValueChange = { session.contactRequestInput = it },
            onConfirm = {
                val value = session.contactRequestInput.trim()
                if (value.isNotEmpty()) scope.launch { saveContactInfo(session, value, userStore, ui, conversationId, currentUser) }
            },
            onDismiss = { session.showContactRequestInput = false },
        )
    }
    // This dialog asks for the user's own contact detail before replying to the peer's exchange
    // request.
    session.pendingContactExchangeMessageId?.let { messageId ->
        ContactInputDialog(
            type = session.contactExchangeType,
            value = session.contactExchangeInput,
            onValueChange = { session.contactExchangeInput = it },
            onConfirm = {
                val value = session.contactExchangeInput.trim()
                if (value.isNotEmpty()) {
                    val type = session.contactExchangeType
                    // The dialog closes and its input is cleared before the network calls, so a
                    // failure leaves no dialog open and only a toast.
                    session.pendingContactExchangeMessageId = null
                    session.contactExchangeInput = ""
                    scope.launch {
                        try {
                            // The saved profile field follows the request type, phone or otherwise
                            // WeChat, matching the field read in prepareContactExchangeRequest.
                            val field = if (type == "phone") "contactPhone" else "wechatId"
                            APIClient.requestOn<User?>("PUT", "/users/profile", null, mapOf(field to value), ChatDetailUserPutTypeToken().type)
                            // The store is refreshed before accepting, so currentUser holds the
                            // new value when the reply is sent.
                            userStore.fetchProfile()
                            contactExchangeReplyAction(true, type, session, messageId, ui, currentUser)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            ui.showMessage(resolveErrorMessage(e, "保存联系方式失败"))
                        }
                    }
                }
            },
            onDismiss = { session.pendingContactExchangeMessageId = null },
        )
    }
    ui.attachmentPreview?.let { request ->
        AttachmentViewerDialog(request, { ui.attachmentPreview = null }) { ui.showMessage("未安装支持该文件类型的应用") }
    }
    // Drawn last, so the loading overlay covers the screen and every dialog above.
    session.operationLoadingMessage?.let { showChatOperationLoadingOverlay(it) }
}

/** 填写自己的手机号或微信号（交换联系方式前）。 */
@Composable
private fun ContactInputDialog(
    type: String,
    value: String,
    onValueChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Any type other than "phone" is labelled as a WeChat id.
    val label = if (type == "phone") "手机号" else "微信号"
    // Input is cut to 50 characters, and the confirm button stays disabled while the value is
    // blank.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("填写你的$label") },
        text = {
            OutlinedTextField(value = value, onValueChange = { onValueChange(it.take(50)) }, placeholder = { Text(label) }, singleLine = true)
        },
        confirmButton = { TextButton(onClick = onConfirm, enabled = value.isNotBlank()) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** 输入框上方的快捷操作：交换联系方式、发 / 求简历、不合适。 */

@Composable
private fun ChatDetailTopBar(
    title: String,
    subtitle: String?,
    onBack: () -> Unit,
    onOpenProfile: (() -> Unit)?,
    menuOpen: Boolean,
    onMenuOpenChange: (Boolean) -> Unit,
    onBlock: () -> Unit,
    onClear: () -> Unit,
    onReport: () -> Unit,
) {
    // statusBarsPadding keeps the bar clear of the system status bar.
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .statusBarsPadding()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = AppColors.textPrimary)
        }
        // The title column takes the remaining width, so long names are cut with an ellipsis
        // instead of pushing the buttons off screen.
        Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, color = AppColors.textPrimary, fontSize = 16.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A null or blank subtitle, such as a missing company name, takes no space.
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = AppColors.textSecondary, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
        if (onOpenProfile != null) {
            IconButton(onClick = onOpenProfile) {
                Icon(Icons.Filled.Person, contentDescription = "查看简历", tint = AppColors.textPrimary)
            }
        }
        // The Box anchors the dropdown menu to the overflow button.
        Box {
            IconButton(onClick = { onMenuOpenChange(true) }) {
                Icon(Icons.Filled.MoreVert, contentDescription = "更多", tint = AppColors.textPrimary)
            }
            DropdownMenu(expanded = menuOpen, onDismissRequest = { onMenuOpenChange(false) }) {
                DropdownMenuItem(text = { Text("屏蔽对方") }, onClick = onBlock)
                DropdownMenuItem(text = { Text("清空聊天记录") }, onClick = onClear)
                DropdownMenuItem(text = { Text("举报") }, onClick = onReport)
            }
        }
    }
}

/** 会话关联的职位：点击查看职位详情。 */
@Composable
private fun ChatJobContextBar(conversation: Conversation, onJobClick: (Int) -> Unit) {
    // The bar can be tapped only when the conversation has a jobId; otherwise it just displays the
    // title.
    val jobId = conversation.jobId
    Row(
        Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .clickable(enabled = jobId != null) { jobId?.let(onJobClick) }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            conversation.jobTitle.orEmpty(),
            modifier = Modifier.weight(1f),
            color = AppColors.textPrimary,
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Blank salary text is not shown.
        conversation.jobSalary?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = AppColors.salaryColor, fontSize = 14.sp)
        }
    }
}




/**
 * Applies the navigation-bar padding itself, because it replaces the input area and its bottom
 * spacer.
 */
@Composable
private fun ChatCounterpartDeletedBar() {
    Text(
        "对方账号已注销，无法继续沟通",
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.bgWhite)
            .navigationBarsPadding()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        color = AppColors.textSecondary,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
}


/** 危险操作的确认框（撤回、屏蔽、清空等）。 */
@Composable
fun showChatDestructiveConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The confirm label uses the danger color, and dismissing the dialog by tapping outside calls
    // the same onDismiss as the cancel button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText, color = AppColors.danger) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}

/** 操作进行中的遮罩：转圈与说明文字，挡住下面的点击。 */
@Composable
fun showChatOperationLoadingOverlay(text: String) {
    // The empty click handler takes every tap on the dimmed background, so nothing underneath can
    // be touched while an operation runs.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.25f))
            .clickable(enabled = true, onClick = {}),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            Modifier
                .background(AppColors.bgWhite, RoundedCornerShape(12.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(Modifier.size(28.dp))
            Text(text, modifier = Modifier.padding(top = 12.dp), color = AppColors.textPrimary, fontSize = 14.sp)
        }
    }
}

/**
 * Kept as a function value so the three-argument overload below can run the same content with a
 * given composer and changed flags.
 */
private val operationLoadingOverlayContent: @Composable (String) -> Unit = { showChatOperationLoadingOverlay(it) }

/** Entry the Java restart lambda (ChatComposableCall) calls: (composer, changed, text). */
@Suppress("UNCHECKED_CAST")
fun showChatOperationLoadingOverlay(composer: androidx.compose.runtime.Composer, changed: Int, text: String) {
    (operationLoadingOverlayContent as (String, androidx.compose.runtime.Composer, Int) -> Unit).invoke(text, composer, changed)
}

/** 发送按钮：在协程中发送当时输入框里的文字。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$20$17$1$1`(
    private val text: String,
    private val ui: ChatDetailUiState,
    private val onRequireLogin: () -> Unit,
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
    private val isLoggedIn: State<Boolean>,
    private val userStore: UserStore,
    private val hasCompany: State<Boolean>,
    private val hasResume: State<Boolean>,
    private val currentUser: State<User?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; the text is the value captured when this object was built,
     * not the input box at the time it runs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        sendTextWithLoginCheck(text, ui, onRequireLogin, conversationId, session, isLoggedIn, userStore, hasCompany, hasResume, currentUser)
    }
}

/** 重发失败的语音。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$retryFailedVoice$1`(
    private val pending: FailedVoiceSend,
    private val session: ChatDetailSessionState,
    private val ui: ChatDetailUiState,
    private val conversationId: Int,
    private val currentUser: State<User?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Passes the stored upload URL along, so a file that already uploaded is not uploaded
        // again.
        retryFailedVoice(pending, session, ui, conversationId, currentUser)
    }
}

/** 发简历：取默认简历的附件，一个时直接发，多个时让用户选。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$prepareResumeAttachment$1`(
    private val ui: ChatDetailUiState,
    private val session: ChatDetailSessionState,
    private val conversationId: Int,
    private val currentUser: State<User?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading, picking and errors are all handled inside prepareResumeAttachment, so this call
        // never throws except on cancellation.
        prepareResumeAttachment(ui, session, conversationId, currentUser)
    }
}

/** 请对方发简历。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$20$2$1$1`(
    private val conversationId: Int,
    private val ui: ChatDetailUiState,
    private val session: ChatDetailSessionState,
    private val currentUser: State<User?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sendResumeRequestMessage(conversationId, ui, session, currentUser)
    }
}

/** 标记不合适并返回。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$48$1$1$1`(
    private val session: ChatDetailSessionState,
    private val conversationId: Int,
    private val ui: ChatDetailUiState,
    private val onBack: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        markUnfitAndBack(session, conversationId, ui, onBack)
    }
}

/** 确认后发送选中的简历附件。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$69$1$1$1$1`(
    private val ui: ChatDetailUiState,
    private val session: ChatDetailSessionState,
    private val resume: Resume,
    private val attachment: ResumeAttachmentItem,
    private val conversationId: Int,
    private val currentUser: State<User>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sendResumeAttachmentFromChat(ui, session, resume, attachment, conversationId, currentUser)
    }
}

/** 屏蔽对方：之后对方发来的消息被拒收。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$57$1$1`(
    private val conversationId: Int,
    private val ui: ChatDetailUiState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Only the server is told; no local state changes, so messages already shown stay
            // visible.
            APIClient.post2("/im/conversations/$conversationId/block", mapOf("blocked" to true))
            ui.showMessage("已屏蔽对方")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures only show a toast.
            ui.showMessage(resolveErrorMessage(e, "操作失败"))
        }
    }
}

/** 清空聊天记录：会话从自己的列表中删除，页面上的消息清空。 */
internal class `ChatDetailScreenKt$ChatDetailScreen$63$1$1`(
    private val conversationId: Int,
    private val session: ChatDetailSessionState,
    private val ui: ChatDetailUiState,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The local list is emptied only after the server delete succeeds; on failure the
            // messages stay and a toast appears.
            APIClient.delete("/im/conversations/$conversationId")
            session.messages = emptyList()
            ui.showMessage("聊天记录已清空")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ui.showMessage(resolveErrorMessage(e, "操作失败"))
        }
    }
}

/** The Java actions are raw Function0s; the panels take () -> Unit. */
private fun Function0<*>.asAction(): () -> Unit = { invoke() }

