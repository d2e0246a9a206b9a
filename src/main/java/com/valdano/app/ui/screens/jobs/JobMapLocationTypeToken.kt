package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken

/** Gson 解析 JobMapLocation 用的类型标记 */
class JobMapLocationTypeToken : TypeToken<JobMapLocation>()
