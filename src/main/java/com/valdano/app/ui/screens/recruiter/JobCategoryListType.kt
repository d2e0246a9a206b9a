/*
 * Captures the generic type List<JobCategory> for Gson deserialization.
 */
package com.valdano.app.ui.screens.recruiter

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.JobCategory

class JobCategoryListType : TypeToken<List<JobCategory>>()
