package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.PaginatedResponse

/**
 * The subclass keeps the full generic type at runtime so Gson can parse paginated messages.
 */
internal class MessagePageTypeToken : TypeToken<PaginatedResponse<Message>>()
