package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Message

/** 单条消息的 Gson [TypeToken]。 */
class MessageTypeToken : TypeToken<Message>()
