/*
 * Captures the nullable Message type so Gson can use it through this TypeToken subclass.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Message

class ChatDetailMessagePostTypeToken : TypeToken<Message?>() {
}
