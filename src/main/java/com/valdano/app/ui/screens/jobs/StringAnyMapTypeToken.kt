package com.valdano.app.ui.screens.jobs

import com.google.gson.reflect.TypeToken

/** Gson 解析 Map<String, Any?> 用的类型标记 */
class StringAnyMapTypeToken : TypeToken<Map<String, Any?>>()
