/*
 * Captures the full generic type PaginatedResponse<Announcement> so Gson can deserialize a page
 * despite type erasure.
 */
package com.valdano.app.ui.screens.announcement

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Announcement
import com.valdano.app.data.model.PaginatedResponse

class AnnouncementPageType : TypeToken<PaginatedResponse<Announcement>>() {}
