/*
 * Captures the full generic type PaginatedResponse<Job> for Gson deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse

class JobPageType : TypeToken<PaginatedResponse<Job>>() {

}
