package com.valdano.app.ui.screens.messages

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job

/**
 * The subclass keeps Job as a runtime type argument for Gson.
 */
class JobTypeToken : TypeToken<Job>()
