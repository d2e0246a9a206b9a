/*
 * Lets one listener class serve many socket events by choosing the SocketManager handler from an
 * index fixed at construction. Index 4 only logs the error arguments, and any index other than 0
 * to 8 reaches the user-status handler.
 */
package com.valdano.app.data.socket

import com.valdano.app.util.AppLogger
import io.socket.emitter.Emitter

// Routes each registered socket listener to its SocketManager handler by index.
class SocketEventDispatcher(private val index: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // The connect and reconnect cases drop the event arguments; every other case forwards
        // them.
        when (index) {
            0 -> SocketManager.onConnect()
            1 -> SocketManager.onDisconnect(args)
            2 -> SocketManager.onConnectError(args)
            3 -> SocketManager.onNewMessage(args)
            4 -> AppLogger.e("SocketManager: messageError " + args.toList())
            5 -> SocketManager.onConversationRead(args)
            6 -> SocketManager.onTyping(args)
            7 -> SocketManager.onReconnect()
            8 -> SocketManager.onNotification(args)
            else -> SocketManager.onUserStatus(args)
        }
    }
}
