/*
 * Keeps PaginatedResponse<Job> as a runtime type so Gson can deserialize paged jobs.
 */
package com.valdano.app.ui.screens.common.search

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse

class JobPageTypeToken : TypeToken<PaginatedResponse<Job>>()
