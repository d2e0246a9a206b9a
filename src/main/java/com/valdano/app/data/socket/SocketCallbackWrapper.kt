/*
 * Adapts a Kotlin lambda to the socket library's Emitter.Listener, passing each event's arguments
 * to the callback as an array.
 */
package com.valdano.app.data.socket

import io.socket.emitter.Emitter

class SocketCallbackWrapper(private val callback: (Array<Any>) -> Unit) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        @Suppress("UNCHECKED_CAST")
        callback(args as Array<Any>)
    }
}
