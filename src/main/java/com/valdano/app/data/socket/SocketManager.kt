package com.valdano.app.data.socket

import com.valdano.app.data.api.APIClient
import com.valdano.app.data.api.AppEnv
import com.valdano.app.data.api.TokenManager
import com.valdano.app.data.model.Message
import com.valdano.app.data.push.PushManager
import com.valdano.app.data.push.PushMessage
import com.valdano.app.util.AppLogger
import io.socket.client.IO
import io.socket.client.Manager
import io.socket.client.Socket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.json.JSONObject
import java.net.URI
import java.net.URLEncoder

/**
 * The one socket.io connection of the signed-in user. Server events become flows the chat screens
 * collect; each screen filters by its own conversation.
 */
object SocketManager {
    private var socket: Socket? = null
    private var socketToken: String? = null

    /** The conversation whose chat screen is in front; its notifications show no banner. */
    @Volatile
    var currentConversationId: Int? = null

    private val newMessageFlow = MutableSharedFlow<Message>(extraBufferCapacity = 64)
    private val messageUpdateFlow = MutableSharedFlow<Message>(extraBufferCapacity = 64)
    private val messageRevokedFlow = MutableSharedFlow<MessageRevokedEvent>(extraBufferCapacity = 64)
    private val typingFlow = MutableSharedFlow<TypingEvent>(extraBufferCapacity = 64)
    private val conversationReadFlow = MutableSharedFlow<ConversationReadEvent>(extraBufferCapacity = 64)

    fun newMessages(): Flow<Message> = newMessageFlow.asSharedFlow()

    fun messageFlow(): Flow<Message> = newMessages()

    fun messageUpdates(): Flow<Message> = messageUpdateFlow.asSharedFlow()

    fun messageRevoked(): Flow<MessageRevokedEvent> = messageRevokedFlow.asSharedFlow()

    fun typingEvents(): Flow<TypingEvent> = typingFlow.asSharedFlow()

    fun conversationRead(): Flow<ConversationReadEvent> = conversationReadFlow.asSharedFlow()

    /** The socket.io server listens on the API origin's port + 1. */
    private fun socketUrl(): String {
        val origin = URI(AppEnv.siteOrigin)
        if (origin.port == -1) return AppEnv.siteOrigin
        return URI(origin.scheme, null, origin.host, origin.port + 1, null, null, null).toString()
    }

    /** Opens the connection for the current token; a live connection for the same token is kept. */
    @Synchronized
    fun connect() {
        val token = TokenManager.accessToken ?: return
        if (socket != null && token == socketToken) return
        disconnect()
        val options = IO.Options().apply {
            query = "token=" + URLEncoder.encode(token, "UTF-8")
            reconnection = true
        }
        val s = IO.socket(socketUrl(), options)
        // The order gives each event its SocketEventDispatcher slot.
        listOf(Socket.EVENT_CONNECT, Socket.EVENT_DISCONNECT, Socket.EVENT_CONNECT_ERROR, "newMessage", "messageError", "conversationRead", "typing")
            .forEachIndexed { index, event -> s.on(event, SocketEventDispatcher(index)) }
        s.io().on(Manager.EVENT_RECONNECT, SocketEventDispatcher(7))
        s.on("notification", SocketEventDispatcher(8))
        s.on("userStatus", SocketEventDispatcher(9))
        s.on("messageRevoked", SocketCallbackWrapper { args ->
            parse<MessageRevokedEvent>(args)?.let { messageRevokedFlow.tryEmit(it) }
        })
        s.on("messageUpdated", SocketCallbackWrapper { args ->
            parse<Message>(args)?.let { messageUpdateFlow.tryEmit(it) }
        })
        socket = s
        socketToken = token
        s.connect()
    }

    @Synchronized
    fun disconnect() {
        socket?.let {
            it.off()
            it.io().off()
            it.disconnect()
        }
        socket = null
        socketToken = null
    }

    /** Events that come before the client's own connect carry the event name first, so the payload is the first object. */
    private inline fun <reified T> parse(args: Array<out Any?>): T? {
        val payload = args.firstOrNull { it is JSONObject } ?: return null
        return try {
            APIClient.gson.fromJson(payload.toString(), T::class.java)
        } catch (e: Exception) {
            AppLogger.e("SocketManager: bad ${T::class.java.simpleName} payload $payload")
            null
        }
    }

    fun onConnect() {
        android.util.Log.d("SocketManager", "connected")
    }

    fun onDisconnect(args: Array<out Any?>) {
        android.util.Log.d("SocketManager", "disconnected " + args.toList())
    }

    fun onConnectError(args: Array<out Any?>) {
        AppLogger.e("SocketManager: connect error " + args.toList())
    }

    fun onReconnect() {
        android.util.Log.d("SocketManager", "reconnected")
    }

    fun onNewMessage(args: Array<out Any?>) {
        parse<Message>(args)?.let { newMessageFlow.tryEmit(it) }
    }

    fun onConversationRead(args: Array<out Any?>) {
        parse<ConversationReadEvent>(args)?.let { conversationReadFlow.tryEmit(it) }
    }

    fun onTyping(args: Array<out Any?>) {
        parse<TypingEvent>(args)?.let { typingFlow.tryEmit(it) }
    }

    /** Shows the notification as an in-app banner unless it belongs to the chat now open. */
    fun onNotification(args: Array<out Any?>) {
        val json = args.firstOrNull { it is JSONObject } as? JSONObject ?: return
        val extra = json.optJSONObject("extraData")
        // A key missing at the top level is looked up in extraData.
        fun field(key: String): String? =
            listOfNotNull(json, extra).firstOrNull { !it.isNull(key) }?.optString(key)?.takeIf { it.isNotEmpty() }
        val message = PushMessage(
            type = field("type").orEmpty(),
            title = field("title").orEmpty(),
            body = field("body") ?: field("content").orEmpty(),
            conversationId = field("conversationId").orEmpty(),
            jobId = field("jobId"),
            avatarUrl = AppEnv.resolveUrl(field("avatar")),
        )
        if (message.conversationId.isNotEmpty() && message.conversationId == currentConversationId?.toString()) return
        PushManager.showBanner(message)
    }

    fun onUserStatus(args: Array<out Any?>) {
        android.util.Log.d("SocketManager", "userStatus " + args.toList())
    }
}
