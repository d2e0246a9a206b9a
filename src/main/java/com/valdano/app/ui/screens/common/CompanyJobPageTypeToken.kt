/*
 * Carries the full generic type PaginatedResponse<Job> for Gson, so parsing a page keeps Job
 * despite type erasure.
 */
package com.valdano.app.ui.screens.common

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse

class CompanyJobPageTypeToken : TypeToken<PaginatedResponse<Job>>()
