package com.valdano.app.ui.screens.talents

import com.google.gson.reflect.TypeToken

/** 简历详情原始 map 的 type token。 */
class ResumeMapTypeToken : TypeToken<Map<String, Any>>()
