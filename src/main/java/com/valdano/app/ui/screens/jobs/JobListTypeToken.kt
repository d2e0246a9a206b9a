package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job

/**
 * Gson [TypeToken] for a list of jobs.
 */
internal class JobListTypeToken : TypeToken<List<Job>>()
