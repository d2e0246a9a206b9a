/*
 * Captures the generic PaginatedResponse<Message> type so Gson keeps the element type when it
 * deserializes.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.PaginatedResponse

class MessagePageTypeToken : TypeToken<PaginatedResponse<Message>>()
