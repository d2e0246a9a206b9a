package com.valdano.app.data.model

/** 曝光曲线上的一点 */
data class PropMallCurvePoint(
    val offset: Int = 0,
    val value: Double = 0.0
)
