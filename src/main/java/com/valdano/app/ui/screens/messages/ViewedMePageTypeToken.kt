/*
 * Keeps the PaginatedResponse<ViewedMeItem> type argument at runtime so Gson can parse these
 * pages.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.PaginatedResponse
import com.valdano.app.data.model.ViewedMeItem

class ViewedMePageTypeToken : TypeToken<PaginatedResponse<ViewedMeItem>>()
