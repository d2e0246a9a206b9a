/*
 * Gson type token for PaginatedResponse<Job>, keeping the generic Job argument.
 */
package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job
import com.valdano.app.data.model.PaginatedResponse

private class JobPageTypeTokenAlt : TypeToken<PaginatedResponse<Job>>()
