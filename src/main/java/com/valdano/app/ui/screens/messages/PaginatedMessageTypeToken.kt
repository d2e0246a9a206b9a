/*
 * Gson type token that captures the full generic type PaginatedResponse<Message>, so parsing keeps
 * the Message element type.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Message
import com.valdano.app.data.model.PaginatedResponse

class PaginatedMessageTypeToken : TypeToken<PaginatedResponse<Message>>()
