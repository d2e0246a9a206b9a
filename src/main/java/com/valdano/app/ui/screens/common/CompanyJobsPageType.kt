/*
 * A Gson type token that keeps the PaginatedResponse<Job> generic type for deserializing paged job
 * lists.
 */
package com.valdano.app.ui.screens.common

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse

class CompanyJobsPageType : TypeToken<PaginatedResponse<Job>>()
