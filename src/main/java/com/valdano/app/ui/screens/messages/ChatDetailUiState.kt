/*
 * Holds the chat screen's mutable UI state in Compose state, so any composable reading a field
 * recomposes when it changes. Every prompt accessor and show or set method writes the same message
 * field. The last write wins, and only one prompt exists at a time. Other fields are flags and
 * values written by the chat's actions and read by the screen. locationSender is the one callback
 * slot the screen fills in.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ui.compose.AttachmentOpenRequest
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.QuickReply
import com.valdano.app.data.model.Resume
import com.valdano.app.data.model.ResumeAttachmentItem

/**
 * 聊天页的界面状态：提示文字、加载与发送标记、弹窗开关、录音与播放、简历选择。
 * 提示只有一条：[message]，由页面以 Toast 显示后清空；toast / toastMessage / errorMessage / sendError 都是它。
 */
class ChatDetailUiState {
    /**
     * Null means no prompt is pending; showMessage(null) also clears it.
     */
    var message by mutableStateOf<String?>(null)
    var toast: String?
        get() = message
        set(value) { message = value }
    var toastMessage: String?
        get() = message
        set(value) { message = value }
    var errorMessage: String?
        get() = message
        set(value) { message = value }
    var sendError: String?
        get() = message
        set(value) { message = value }

    fun showMessage(text: String?) { message = text }
    fun showToast(text: String) { message = text }
    fun showTip(text: String) { message = text }
    fun showError(text: String) { message = text }
    fun setError(text: String) { message = text }

    var isLoading by mutableStateOf(false)
    var sending by mutableStateOf(false)
    /**
     * isBusy is derived, not stored: true while either loading or sending is true, and it
     * recomposes readers when either changes.
     */
    val isBusy: Boolean get() = isLoading || sending

    /**
     * Kotlin already generates setLoading for isLoading on the JVM, so this method needs another
     * JVM name to avoid a clash. The same holds for the other JvmName setters below.
     */
    @JvmName("updateLoading")
    fun setLoading(value: Boolean) { isLoading = value }
    @JvmName("updateSending")
    fun setSending(value: Boolean) { sending = value }

    /** 页面在前台（ON_START 至 ON_STOP）：此时收到对方消息才标记已读。 */
    var isRealtimeActive by mutableStateOf(false)
    var showPlaceholder by mutableStateOf(false)
    /**
     * This is a counter rather than a flag. Raising it changes the value every time, so an effect
     * keyed on it can run again for each request.
     */
    var scrollToBottomTrigger by mutableIntStateOf(0)
    var pendingLocateId by mutableStateOf<Int?>(null)
    var inputText by mutableStateOf("")
    fun updateInputText(text: String) { inputText = text }

    // 外链与附件
    var pendingUrl by mutableStateOf<String?>(null)
    /**
     * openUrl and openAttachment only store the request; acting on pendingUrl or attachmentPreview
     * is left to the screen that reads them.
     */
    var attachmentPreview by mutableStateOf<AttachmentOpenRequest?>(null)
    fun openUrl(url: String) { pendingUrl = url }
    fun openAttachment(request: AttachmentOpenRequest) { attachmentPreview = request }

    // 录音与语音播放
    var isRecording by mutableStateOf(false)
    /**
     * Recording time is held as an Int; the code that writes it sets its unit.
     */
    var recordingDuration by mutableIntStateOf(0)
    var playingId by mutableStateOf<Int?>(null)
    @JvmName("updatePlayingId")
    fun setPlayingId(id: Int?) { playingId = id }
    var pickingImage by mutableStateOf(false)
    @JvmName("updatePickingImage")
    fun setPickingImage(value: Boolean) { pickingImage = value }
    var locationPermissionDenied by mutableStateOf(false)
    @JvmName("updateLocationPermissionDenied")
    fun setLocationPermissionDenied(value: Boolean) { locationPermissionDenied = value }

    /** 发送当前位置：由聊天页登记（它知道会话与当前用户）。 */
    var locationSender: (suspend () -> Unit)? = null
    /**
     * This does nothing until the screen sets locationSender. That slot is a plain var, not
     * Compose state, so setting it triggers no recomposition.
     */
    suspend fun sendLocationSummary() { locationSender?.invoke() }

    // 快捷回复
    var quickReplies by mutableStateOf<List<QuickReply>>(emptyList())

    // 发送简历
    var selectedResume by mutableStateOf<Resume?>(null)
    var resumeOptions by mutableStateOf<List<ResumeAttachmentItem>>(emptyList())
    var showResumePicker by mutableStateOf(false)
    var showResumeSendConfirm by mutableStateOf(false)
    var resumeListEmpty by mutableStateOf(false)
    /**
     * resumeListEmpty and noResumeAvailable are separate flags; nothing here keeps them in step.
     */
    var noResumeAvailable by mutableStateOf(false)

    // 回复前的引导弹窗（完善简历 / 注册 / 联系方式 / 企业信息）
    var showReplyPrompt by mutableStateOf(false)
    var showRegisterPrompt by mutableStateOf(false)
    var showContactPrompt by mutableStateOf(false)
    var showResumePrompt by mutableStateOf(false)
    var replyDialogVisible by mutableStateOf(false)

    // 进行中的操作与确认
    var replyingContactExchange by mutableStateOf(false)
    var replyingInterview by mutableStateOf(false)
    var replyingResumeRequest by mutableStateOf(false)
    var unfitSubmitting by mutableStateOf(false)
    /**
     * A non-null value means a report confirmation is pending for that value; null means none.
     */
    var reportConfirm by mutableStateOf<String?>(null)
    var loadingPages by mutableStateOf(false)
    var contactExchangeVisible by mutableStateOf(false)
    /**
     * A non-null value holds the message waiting for a revoke confirmation.
     */
    var pendingRevokeTarget by mutableStateOf<Message?>(null)
    var sendFailedTip by mutableStateOf<String?>(null)
    var contactRequestType by mutableStateOf<String?>(null)
    var contactRequestInput by mutableStateOf("")
}

/** 接口错误的提示：有非空白的错误信息就用它，否则用 fallback。 */
internal fun resolveErrorMessage(error: Throwable, fallback: String): String =
    error.message?.takeIf { it.isNotBlank() } ?: fallback
