/*
 * Captures the Message type as a Gson TypeToken for reflective deserialization.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Message

class MessagePostTypeTokenOne : TypeToken<Message>()
