package com.valdano.app.data.model

/** 曝光曲线上的一天：相对置顶开始的天数与被看次数 */
data class PropMallCurvePoint(
    val offset: Int = 0,
    val views: Int = 0
)
