package com.valdano.app.data.model

/** 置顶账单里的一天 */
data class PropMallTopDay(
    val date: String? = null,
    val topped: Boolean = false,
    val views: Int = 0
)
