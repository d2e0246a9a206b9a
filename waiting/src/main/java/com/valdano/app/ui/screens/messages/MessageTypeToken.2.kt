package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Message

/**
 * Captures Message as the Gson type handed to requestOn for parsing.
 */
internal class MessageTypeToken : TypeToken<Message>()
