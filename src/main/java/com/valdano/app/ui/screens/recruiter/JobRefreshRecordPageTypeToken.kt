/*
 * Gson type token that keeps PaginatedResponse<JobRefreshRecordRow>'s generic argument at runtime
 * for deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.PaginatedResponse

private class JobRefreshRecordPageTypeToken : TypeToken<PaginatedResponse<JobRefreshRecordRow>>()
