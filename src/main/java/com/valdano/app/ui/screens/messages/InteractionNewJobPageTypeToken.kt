/*
 * Keeps the PaginatedResponse<InteractionNewJob> type argument at runtime so Gson can parse these
 * pages.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.InteractionNewJob
import com.valdano.app.data.model.PaginatedResponse

class InteractionNewJobPageTypeToken : TypeToken<PaginatedResponse<InteractionNewJob>>()
