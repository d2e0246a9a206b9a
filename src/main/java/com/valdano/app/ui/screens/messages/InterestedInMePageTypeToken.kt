/*
 * Keeps the PaginatedResponse<InterestedInMeItem> type argument at runtime so Gson can parse these
 * pages.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.InterestedInMeItem
import com.valdano.app.data.model.PaginatedResponse

class InterestedInMePageTypeToken : TypeToken<PaginatedResponse<InterestedInMeItem>>()
