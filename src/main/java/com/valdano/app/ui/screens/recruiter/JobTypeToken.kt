/*
 * Gson TypeToken that captures Job as its runtime type for deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job

class JobTypeToken : TypeToken<Job>()
