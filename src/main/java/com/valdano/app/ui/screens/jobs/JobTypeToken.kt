package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken
import com.valdano.app.data.model.Job

/** Gson 解析 Job 用的类型标记 */
class JobTypeToken : TypeToken<Job>()
