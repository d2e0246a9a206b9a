/*
 * Declares a Gson type token that captures the generic type of a paginated notification response.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Notification
import com.valdano.app.data.model.PaginatedResponse

class JobAuditBannerTypeToken : TypeToken<PaginatedResponse<Notification>>()
