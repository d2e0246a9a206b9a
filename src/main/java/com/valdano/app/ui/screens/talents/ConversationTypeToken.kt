/*
 * Subclasses Gson's TypeToken so the Conversation type can be read at runtime.
 */
package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Conversation

class ConversationTypeToken : TypeToken<Conversation>()
