/*
 * Holds the Compose-observable state of one chat detail screen: the message list and its paging,
 * first-screen positioning, input text, panels and sheets, confirmation dialogs and in-flight
 * operations. Each property is backed by snapshot state, so assigning it recomposes whatever reads
 * it. Two flags have private setters and change only through their methods, and initialScrollDone
 * just mirrors one of them.
 */
package com.valdano.app.ui.screens.messages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.valdano.app.data.model.Conversation
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.Message

/**
 * Compose 可观察 UI 状态。
 */
class ChatDetailSessionState(pendingLocateId: Int?) {
    var messages by mutableStateOf<List<Message>>(emptyList())
    /**
     * Starts with the id passed to the constructor, and outside code can only clear it to null
     * through clearPendingLocateId, never set another id.
     */
    var pendingLocateId by mutableStateOf<Int?>(pendingLocateId)
        private set
    var highlightedMsgId by mutableStateOf<Int?>(null)
    /**
     * Paging counters both start at 1, and nothing here keeps currentMessagePage within
     * totalMessagePages.
     */
    var currentMessagePage by mutableIntStateOf(1)
    var totalMessagePages by mutableIntStateOf(1)
    var isLoadingEarlier by mutableStateOf(false)
    var pendingPrependAnchorId by mutableStateOf<Int?>(null)
    /**
     * A one-way flag: markInitialMessagePositioned is the only way to set it, and no method in
     * this class sets it back to false.
     */
    var initialMessagePositioned by mutableStateOf(false)
        private set
    var lastHandledMessageCount by mutableIntStateOf(0)
    var scrollToBottomOnNextChange by mutableStateOf(false)
    var inputText by mutableStateOf("")
    var showQuickReplies by mutableStateOf(false)
    var showEmojiPanel by mutableStateOf(false)
    var failedVoice by mutableStateOf<FailedVoiceSend?>(null)
    var sendFailedTip by mutableStateOf("")
    var conversation by mutableStateOf<Conversation?>(null)
    var jobContextDetail by mutableStateOf<Job?>(null)
    var showTools by mutableStateOf(false)
    var showMoreMenu by mutableStateOf(false)
    var showBlockConfirm by mutableStateOf(false)
    var showReportConfirm by mutableStateOf(false)
    var showClearConfirm by mutableStateOf(false)
    var pendingRevoke by mutableStateOf<Message?>(null)
    var revokeTimeoutSeconds by mutableIntStateOf(120)
    var showInterviewSheet by mutableStateOf(false)
    var showHrExchangeSheet by mutableStateOf(false)
    var exchangeNotice by mutableStateOf<Pair<*, *>?>(null)
    var showContactRequestInput by mutableStateOf(false)
    var contactRequestInput by mutableStateOf("")
    var contactRequestType by mutableStateOf("wechat")
    var showUnfitConfirm by mutableStateOf(false)
    var showUnfitReasonSheet by mutableStateOf(false)
    var unfitSubmitting by mutableStateOf(false)
    var showLocationPicker by mutableStateOf(false)
    var pendingContactExchangeMessageId by mutableStateOf<Int?>(null)
    var contactExchangeInput by mutableStateOf("")
    var contactExchangeType by mutableStateOf("wechat")
    /**
     * Snapshot state only sees reassignment, so a change means assigning a new map, and the star
     * projection means no entries can be put in through this type.
     */
    var interviewReplyOverrides by mutableStateOf<Map<*, *>>(emptyMap<Any?, Any?>())
    var isReplyingInterview by mutableStateOf(false)
    var isReplyingContactExchange by mutableStateOf(false)
    var operationLoadingMessage by mutableStateOf<String?>(null)
    /**
     * Starts at 0, and it is stored apart from peerTyping, which these setters never derive from
     * it.
     */
    var peerTypingAtMs by mutableLongStateOf(0L)
    var peerTyping by mutableStateOf(false)

    /**
     * Sets the flag that initialScrollDone reports.
     */
    fun markInitialMessagePositioned() {
        initialMessagePositioned = true
    }

    fun clearPendingLocateId() {
        pendingLocateId = null
    }

    /** 首屏已定位（滚到底部或要打开的消息）之后才自动加载更早的消息。 */
    val initialScrollDone: Boolean get() = initialMessagePositioned

    // Setters under the names the Kotlin actions call; Java reaches the properties' own setters.
    @JvmName("updateShowTools")
    fun setShowTools(value: Boolean) { showTools = value }
    /**
     * Without the rename, this method and the property's generated setter would share one JVM
     * signature, setShowInterviewSheet(boolean), and fail to compile.
     */
    @JvmName("updateShowInterviewSheet")
    fun setShowInterviewSheet(value: Boolean) { showInterviewSheet = value }
    @JvmName("updateShowLocationPicker")
    fun setShowLocationPicker(value: Boolean) { showLocationPicker = value }
    @JvmName("updateOperationLoadingMessage")
    fun setOperationLoadingMessage(value: String?) { operationLoadingMessage = value }
}
