/*
 * Captures the nullable User type so Gson can use it through this TypeToken subclass.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.User

class ChatDetailUserPutTypeToken : TypeToken<User?>() {
}
