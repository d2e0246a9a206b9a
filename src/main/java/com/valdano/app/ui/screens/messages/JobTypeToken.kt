/*
 * Captures the Job type so Gson can deserialize into it.
 */
package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job

class JobTypeToken : TypeToken<Job>()
