/*
 * Captures the generic type List<JobWelfareTag> so Gson can deserialize lists of it.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken

class JobWelfareTagListType : TypeToken<List<JobWelfareTag>>()
