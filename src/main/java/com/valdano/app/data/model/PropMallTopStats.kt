package com.valdano.app.data.model

/** 置顶前或置顶后一段时间的数据 */
data class PropMallTopStats(
    val days: Int = 0,
    val views: Int = 0,
    val calls: Int = 0,
    val applies: Int = 0
)
